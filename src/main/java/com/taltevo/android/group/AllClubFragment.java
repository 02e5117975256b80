/*
 * Shows a paged, pull-to-refresh list of public groups in the current community, filtered by the
 * club type given in the arguments. onViewCreated builds the views and loads the first page, and
 * later pages load when scrolling stops on the last item, using the anchor the server returned.
 * onRestComplete puts each page into mGroupDTOs, the list the adapter shares, and
 * onRestStateChanged switches the loading or failed scene. The fragment registers with EventBus in
 * onCreate, unregisters in onDestroy, and reloads on a matching RefreshClubEvent; the create menu
 * appears only outside index mode and when the type allows creating.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.group.adapter.AllClubAdapter;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.rest.group.ListGroupsByNamespaceIdRequest;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListGroupCommandResponse;
import com.taltevo.rest.group.ListGroupsByNamespaceIdCommand;
import com.taltevo.rest.group.ListGroupsByNamespaceIdRestResponse;
import com.taltevo.rest.organization.PrivateFlag;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 根据clubType，显示不同的club列表
 */
public class AllClubFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RestCallback {
    /**
     * Tags the listing request so onRestComplete and onRestError can recognise its callbacks.
     */
    private static final int LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID = 998;

    private AllClubAdapter mAdapter;

    private FrameLayout mLayoutRoot;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private UiSceneView mUiSceneView;

    /**
     * onScrolled updates this from the layout manager, and it is read when scrolling goes idle to
     * tell whether the end of the list has been reached.
     */
    private int lastVisibleItem;

    /**
     * Paging cursor: null or 0 marks the next response as a first page that replaces the list;
     * after each response it holds the server's next anchor, and null there stops further paging.
     */
    private Long mNextPageAnchor = null;
    /**
     * The adapter receives this same instance in initView, so it is changed in place with clear
     * and addAll and never reassigned.
     */
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();

    private ClubType type;
    private String title;
    private boolean isIndex;

    public static Fragment newInstance(boolean isIndex, byte type) {
        AllClubFragment fragment = new AllClubFragment();
        Bundle bundle = newBundle(isIndex, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onCreate reads these keys; the type byte is a ClubType code.
     */
    public static Bundle newBundle(boolean isIndex, byte type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_index", isIndex);
        bundle.putByte("key_type", type);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check keeps the fragment from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing type falls back to NORMAL, and index mode is also on whenever the host is
        // MainActivity, whatever the argument says.
        type = ClubType.fromCode(getArguments().getByte("key_type", ClubType.NORMAL.getCode()));
        isIndex = getArguments().getBoolean("key_index", false) || getActivity() instanceof MainActivity;
        title = ClubHelper.getTitle(type);

        // Only outside index mode does the screen title show the search prefix with the club
        // title.
        if (!isIndex){
            setTitle("搜索" + title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_all_club, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading-state event for this type is posted before the views are built and the first
        // request is sent.
        EventBus.getDefault().post(new UpdateLoadingStateEvent(type));
        initView();
        loadData();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The create entry is shown only when ClubHelper allows creating for this type and the
        // fragment is not in index mode.
        if (ClubHelper.getCreateFlag(type) && !isIndex) {
            inflater.inflate(R.menu.menu_create_club, menu);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_action_create_club:

                // When the access check fails, the item still counts as handled and no create
                // screen opens.
                if (!AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
                    return true;
                }
                CreateClubActivity.actionActivity(getContext(), type.getCode());
                break;
            default:
                handled = super.onOptionsItemMildSelected(item);
                break;
        }
        return handled;
    }

    private void initView() {
        // 异常UI显示
        mLayoutRoot = (FrameLayout) findViewById(R.id.frame_root);
        // The scene view wraps frame_content and is added to the root; a delay of 0 shows the
        // empty or failed message at once.
        mUiSceneView = new UiSceneView(getContext(), findViewById(R.id.frame_content));
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg("暂无" + title);
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0L);
        mLayoutRoot.addView(mUiSceneView.getView());
        // 下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        // recyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The adapter is given mGroupDTOs itself, so list changes made here are what it displays.
        mAdapter = new AllClubAdapter(getActivity(), getContext(), mGroupDTOs, type);
        mAdapter.setStyle(1);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page loads only once scrolling is idle on the last position, for example
                // lastVisibleItem 19 with 20 items gives 19 + 1 == 20, and only while the
                // adapter's stop flag, set in onRestComplete, is false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (!mAdapter.isStopLoadingMore()) {
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request code 1 resets paging and clears the shown list before reloading
        // from the first page.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mNextPageAnchor = null;
                    mGroupDTOs.clear();
                    mAdapter.notifyDataSetChanged();
                    loadData();
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate, so events stop reaching the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        // Every page and event reload goes through here with the current anchor, the current
        // community, the public flag, empty keywords and no category.
        listGroupsByNamespaceId(mNextPageAnchor, EntityHelper.getCurrentCommunityId(), 999946, PrivateFlag.PUBLIC.getCode(), "", null);
    }

    /**
     * The command also carries this fragment's club type, and the fragment itself receives the
     * REST callbacks.
     */
    private void listGroupsByNamespaceId(Long pageAnchor, Long communityId, Integer namespaceId, Byte privateFlag, String keywords, Long categoryId) {
        ListGroupsByNamespaceIdCommand command = new ListGroupsByNamespaceIdCommand();
        command.setPageAnchor(pageAnchor);
        command.setCommunityId(communityId);
        command.setNamespaceId(namespaceId);
        command.setPrivateFlag(privateFlag);
        command.setKeywords(keywords);
        command.setCategoryId(categoryId);
        command.setClubType(type.getCode());
        ListGroupsByNamespaceIdRequest request = new ListGroupsByNamespaceIdRequest(getContext(), command);
        request.setId(LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID:
                // The first-page test runs before the anchor is replaced; for example, a refresh
                // sets it to 0, so the old items are cleared and the server's anchor is stored
                // next.
                if (mNextPageAnchor == null || mNextPageAnchor.longValue() == 0L) {
                    mGroupDTOs.clear();
                }
                ListGroupCommandResponse resp = ((ListGroupsByNamespaceIdRestResponse) response).getResponse();
                mNextPageAnchor = resp.getNextPageAnchor();
                List<GroupDTO> groups = resp.getGroups();
                // A null or empty group list leaves the items unchanged, but the anchor is still
                // updated.
                if (CollectionUtils.isNotEmpty(groups)) {
                    mGroupDTOs.addAll(groups);
                }
                // A null next anchor means no more pages, which stops the scroll listener from
                // loading.
                mAdapter.setStopLoadingMore(mNextPageAnchor == null);

                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        switch (request.getId()) {
            case LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID:
                // On error only the refresh spinner stops; the anchor is kept, so the next load
                // asks for the same page again.
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // DONE shows the success scene, while QUIT shows the failed scene only when the adapter
        // holds at most one item, so items already shown stay visible.
        switch (state) {
            case DONE:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                break;
            case QUIT:
                if (mAdapter.getItemCount() <= 1) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(RefreshClubEvent event) {
        // Only events for this same type with the refresh-all flag set trigger a reload, and only
        // while the host is not finishing; the null anchor makes the response replace the list.
        if (null != event && event.getType() == type && event.isRefreshAllFragment() && !isFinishing()) {
            mNextPageAnchor = null;
            loadData();

        }
    }

    @Override
    public void onRefresh() {
        // Setting the anchor to 0 also counts as a first page in onRestComplete, so the refreshed
        // page replaces the list; the other arguments match loadData.
        mNextPageAnchor = 0L;
        listGroupsByNamespaceId(mNextPageAnchor, EntityHelper.getCurrentCommunityId(), 999946, PrivateFlag.PUBLIC.getCode(), "", null);
    }
}
