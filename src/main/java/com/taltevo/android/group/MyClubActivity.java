/*
 * Standalone list of the clubs of one type for the current user, loaded in one
 * ListPublicGroupsRequest into the list the adapter was built on. A FinishClubEvent removes that
 * club locally without a request. A RefreshClubEvent of the same type reloads from the server.
 * Unlike ClubFragment, an empty result just shows an empty list.
 */
package com.taltevo.android.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.group.adapter.AllClubAdapter;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The clubs of one type that the user has joined.
 */
public class MyClubActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_TYPE = "key_type";
    private static final int LIST_PUBLIC_GROUPS_REQUEST_ID = 1;

    private ClubType mType;
    private AllClubAdapter mAdapter;
    /**
     * Shared with mAdapter and changed only in place, so the adapter's rows stay in step.
     */
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club);
        // The type code comes from the launching intent, NORMAL when absent.
        mType = ClubType.fromCode(getIntent().getByteExtra(KEY_TYPE, ClubType.NORMAL.getCode()));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AllClubAdapter(this, this, mGroupDTOs, mType);
        mAdapter.setStopLoadingMore(true);
        recyclerView.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        // Without a cached user there is no id to query, and the list stays as it was.
        if (UserCacheSupport.get(TaltevoApp.getContext()) == null) {
            return;
        }
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        cmd.setUserId(UserCacheSupport.get(TaltevoApp.getContext()).getId());
        cmd.setClubType(mType.getCode());
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(this, cmd);
        request.setId(LIST_PUBLIC_GROUPS_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<GroupDTO> groups = ((ListPublicGroupsRestResponse) response).getResponse();
        // A null or empty response clears the list.
        mGroupDTOs.clear();
        if (CollectionUtils.isNotEmpty(groups)) {
            mGroupDTOs.addAll(groups);
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        // The club that was left drops out of the list at once.
        if (event == null) {
            return;
        }
        // Removing through the iterator avoids ConcurrentModificationException; every entry with
        // the id is dropped, duplicates included.
        Iterator<GroupDTO> iterator = mGroupDTOs.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(event.getGroupId())) {
                iterator.remove();
            }
        }
        // The adapter is told even when nothing matched.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event) {
        // Refreshes for other club types are ignored.
        if (event != null && event.getType() == mType) {
            loadData();
        }
    }
}
