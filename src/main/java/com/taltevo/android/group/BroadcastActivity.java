/*
 * Shows one club's broadcast page with club_broadcast as the fallback title, through
 * ClubTitleActivity's launch and title logic.
 */
package com.taltevo.android.group;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.events.group.NewBroadcastEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The broadcasts of one club, under the club's name.
 */
public class BroadcastActivity extends ClubTitleActivity {

    public BroadcastActivity() {
        super(R.string.club_broadcast);
    }

    public static void actionActivity(Context context, Long groupId) {
        actionActivity(context, BroadcastActivity.class, groupId);
    }

    /**
     * A new broadcast re-reads the club on the main thread, resetting the title and then restoring
     * the club name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        refresh();
    }
}
