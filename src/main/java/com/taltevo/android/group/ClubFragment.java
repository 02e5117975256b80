/*
 * Lists the clubs of one type for the current user in a pull-to-refresh RecyclerView, fetched in
 * one ListPublicGroupsRequest. The type comes from the fragment arguments, and each load replaces
 * the contents of the list the adapter was built on. A swipe, a RefreshClubEvent of the same type
 * or any NewPostEvent reloads the list. An empty result posts ClubLaunchpadShowEvent.
 */
package com.taltevo.android.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.group.adapter.AllClubAdapter;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The clubs of one type that the user has joined. When none is left, the tab is told to show the
 * all-clubs list instead.
 */
public class ClubFragment extends EventBusFragment implements SwipeRefreshLayout.OnRefreshListener, RestCallback {
    private static final int LIST_PUBLIC_GROUPS_REQUEST_ID = 1;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AllClubAdapter mAdapter;
    /**
     * Handed to the adapter at creation and only ever cleared and refilled, never reassigned, so
     * the adapter keeps seeing the current rows.
     */
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();

    private ClubType mType;

    /**
     * type is a ClubType code byte; onCreate turns it back into the enum, NORMAL when absent.
     */
    public static Fragment newInstance(boolean isIndex, byte type) {
        ClubFragment fragment = new ClubFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_index", isIndex);
        bundle.putByte("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = ClubType.fromCode(getArguments().getByte("key_type", ClubType.NORMAL.getCode()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Announces the type being loaded before the request goes out.
        EventBus.getDefault().post(new UpdateLoadingStateEvent(mType));
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AllClubAdapter(getActivity(), getContext(), mGroupDTOs, mType);
        // The command sets no page, and nothing here asks for more rows, so loading more is
        // stopped from the start.
        mAdapter.setStopLoadingMore(true);
        recyclerView.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        // No cached user means no user id to ask with, so nothing is loaded.
        if (UserCacheSupport.get(TaltevoApp.getContext()) == null) {
            return;
        }
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        cmd.setUserId(UserCacheSupport.get(TaltevoApp.getContext()).getId());
        cmd.setClubType(mType.getCode());
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(getContext(), cmd);
        request.setId(LIST_PUBLIC_GROUPS_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Every outcome stops the refresh spinner: success here, and error and QUIT below.
        mSwipeRefreshLayout.setRefreshing(false);
        List<GroupDTO> groups = ((ListPublicGroupsRestResponse) response).getResponse();
        // A null or empty response leaves the list empty, which then triggers the launchpad event.
        mGroupDTOs.clear();
        if (CollectionUtils.isNotEmpty(groups)) {
            mGroupDTOs.addAll(groups);
        }
        mAdapter.notifyDataSetChanged();
        // With no joined club left the tab swaps this list for the all-clubs one.
        if (mGroupDTOs.isEmpty()) {
            EventBus.getDefault().post(new ClubLaunchpadShowEvent(mType, true));
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the list keeps its previous rows.
        mSwipeRefreshLayout.setRefreshing(false);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event) {
        // Only a refresh for this fragment's type reloads. mAdapter is set in onViewCreated, so a
        // non-null adapter means the views the callback uses exist.
        if (event != null && event.getType() == mType && !isFinishing() && mAdapter != null) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // A new post reloads the list of every type, unlike RefreshClubEvent.
        if (!isFinishing() && mAdapter != null) {
            loadData();
        }
    }
}
