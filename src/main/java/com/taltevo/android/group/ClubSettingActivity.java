/*
 * Settings page for one club: it shows the club's name from cache or server via
 * ClubTitleActivity.showClub, and closes when a FinishClubEvent names its group id.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.rest.group.GroupDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The settings of one club; it closes with the club's other screens when the club is left.
 */
public class ClubSettingActivity extends BaseFragmentActivity {
    private static final String KEY_GROUP_ID = "groupId";

    private Long mGroupId;

    public static void actionActivity(Context context, Long groupId) {
        Intent intent = new Intent(context, ClubSettingActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_setting);
        // 0 when the extra is missing; compared against FinishClubEvent group ids.
        mGroupId = getIntent().getLongExtra(KEY_GROUP_ID, 0L);
        ClubTitleActivity.showClub(this, mGroupId, new ClubTitleActivity.ClubShown() {
            @Override
            public void show(GroupDTO groupDTO) {
                // Left unchanged when the club cannot be found; the callback may come only after
                // the server answers.
                if (groupDTO != null) {
                    ((TextView) findViewById(R.id.tv_club_name)).setText(groupDTO.getName());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        // Events for other clubs are ignored, so the pages of other open clubs stay.
        if (event != null && mGroupId.equals(event.getGroupId())) {
            finish();
        }
    }
}
