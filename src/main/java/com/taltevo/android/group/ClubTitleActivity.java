package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;

/**
 * A page of one club, under the club's name; under the page's own title until the club is known.
 */
public abstract class ClubTitleActivity extends BaseFragmentActivity {
    private static final String KEY_GROUP_ID = "groupId";

    protected Long mGroupId;
    private final int mTitleResId;

    protected ClubTitleActivity(int titleResId) {
        mTitleResId = titleResId;
    }

    protected static void actionActivity(Context context, Class<? extends ClubTitleActivity> cls, Long groupId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getIntent().getLongExtra(KEY_GROUP_ID, 0L);
        refresh();
    }

    protected void refresh() {
        setTitle(mTitleResId);
        showClub(this, mGroupId, new ClubShown() {
            @Override
            public void show(GroupDTO groupDTO) {
                if (groupDTO != null) {
                    setTitle(groupDTO.getName());
                }
            }
        });
    }

    interface ClubShown {
        void show(GroupDTO groupDTO);
    }

    /**
     * Shows the club as the group cache holds it. A club that is not there (one that the user has
     * not joined, or one from before the user's groups have synced) is asked of the server, and the
     * user's groups are synced.
     */
    static void showClub(BaseFragmentActivity activity, Long groupId, final ClubShown shown) {
        GroupDTO groupDTO = GroupCacheSupport.getByGroupId(activity, groupId);
        if (groupDTO != null) {
            shown.show(groupDTO);
            return;
        }
        DataSync.startService(activity, DataSync.DS_SYNC_GROUPS);
        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(groupId);
        GetRequest request = new GetRequest(activity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                shown.show(((GetRestResponse) response).getResponse());
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        activity.executeRequest(request.call());
    }
}
