/*
 * Hub page for one club: it loads the club from cache or server to fill the title and the name
 * view. On click it opens the broadcast, member and setting pages for the same group id. The club
 * is re-read whenever a new broadcast, a new post or a RefreshClubEvent arrives, and the page
 * closes itself on a FinishClubEvent for its own group.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.group.GroupDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One club: its name, and the way to its broadcasts, members and settings. The club is read again
 * whenever it may have changed.
 */
public class ClubDetailActivity extends BaseFragmentActivity {
    private static final String KEY_GROUP_ID = "groupId";

    /**
     * Read from the launch intent, 0 when the extra is missing, and passed on unchanged to every
     * page opened from here.
     */
    private Long mGroupId;
    private TextView mTvClubName;

    public static void actionActivity(Context context, Long groupId) {
        Intent intent = new Intent(context, ClubDetailActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        mGroupId = getIntent().getLongExtra(KEY_GROUP_ID, 0L);
        mTvClubName = (TextView) findViewById(R.id.tv_club_name);
        // All three rows share one MildClickListener, which tells them apart by view id.
        findViewById(R.id.tv_club_broadcast).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_club_member).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_club_setting).setOnClickListener(mMildClickListener);
        refresh();
    }

    /**
     * Assigned as a field initialiser, so it already exists when onCreate wires the rows.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_club_broadcast:
                    BroadcastActivity.actionActivity(ClubDetailActivity.this, mGroupId);
                    break;
                case R.id.tv_club_member:
                    MemberActivity.actionActivity(ClubDetailActivity.this, mGroupId);
                    break;
                case R.id.tv_club_setting:
                    ClubSettingActivity.actionActivity(ClubDetailActivity.this, mGroupId);
                    break;
            }
        }
    };

    /**
     * Unlike ClubTitleActivity.refresh, the title is not reset first, so a failed or null lookup
     * leaves the previous name in place.
     */
    private void refresh() {
        ClubTitleActivity.showClub(this, mGroupId, new ClubTitleActivity.ClubShown() {
            @Override
            public void show(GroupDTO groupDTO) {
                if (groupDTO != null) {
                    setTitle(groupDTO.getName());
                    mTvClubName.setText(groupDTO.getName());
                }
            }
        });
    }

    /**
     * Subscribers run on the main thread because refresh ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        // Only the screen of the club that was left closes.
        if (event != null && mGroupId.equals(event.getGroupId())) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event) {
        refresh();
    }
}
