/*
 * Member page for one club, titled club_member until the club is known; it refreshes or closes on
 * events naming its own group id.
 */
package com.taltevo.android.group;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * The members of one club, under the club's name.
 */
public class MemberActivity extends ClubTitleActivity {

    public MemberActivity() {
        super(R.string.club_member);
    }

    public static void actionActivity(Context context, Long groupId) {
        actionActivity(context, MemberActivity.class, groupId);
    }

    /**
     * Declared without a thread mode, so it may run on the posting thread; refresh touches the
     * title and is therefore moved to the UI thread.
     */
    @Subscribe
    public void onEvent(RefreshClubMemberEvent event) {
        if (event != null && mGroupId.equals(event.getGroupId())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(FinishMemberEvent event) {
        if (event != null && mGroupId.equals(event.getGroupId())) {
            finish();
        }
    }
}
