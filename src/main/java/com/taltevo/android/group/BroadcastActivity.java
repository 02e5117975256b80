package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.rest.group.GroupDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The broadcasts of one club, under the club's name.
 */
public class BroadcastActivity extends BaseFragmentActivity {
    private static final String KEY_GROUP_ID = "groupId";

    private Long mGroupId;

    public static void actionActivity(Context context, Long groupId) {
        Intent intent = new Intent(context, BroadcastActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mGroupId = getIntent().getLongExtra(KEY_GROUP_ID, 0L);
        refresh();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void refresh() {
        GroupDTO groupDTO = GroupCacheSupport.getByGroupId(this, mGroupId);
        setTitle(groupDTO == null ? getString(R.string.club_broadcast) : groupDTO.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        refresh();
    }
}
