/*
 * Shows a swipe-to-refresh, paged list of rental sites for one resource type, built from the
 * RentalActionData passed in the arguments. The arguments are read in onCreate, and then
 * onViewCreated builds the views, the adapter and the request handler, and finally the listeners.
 * The first page is requested with a null anchor. Each completed response replaces or extends the
 * shared rentalSiteDTOs list and stores the next anchor, which later scroll-triggered requests
 * reuse. Pull-to-refresh and the retry scene both reset the anchor and reload from the start.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.resourcereservation.RentalConstant;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ReservationRecordActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.ResourceDefaultPageAdapter;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.common.RentalActionData;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalSiteDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 资源预定（默认界面）
 */
public class ResourceDefaultPageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UiSceneView.OnUiSceneRetryListener {

    private static final String TAG = ResourceDefaultPageFragment.class.getSimpleName();

    /**
     * Resource type sent with every site query and passed on to the reservation record screen.
     */
    private Long mResourceTypeId;
    /**
     * Holds the flag's code, defaulting to the no-filter code when the action data has none; it
     * stays null if no action data was supplied.
     */
    private Byte mCommunityFilterFlag;
    private Byte mPayMode;
    //当前选择的小区
    private Long mCurrentCommunityId;

    private UiSceneView mUiSceneView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ResourceDefaultPageAdapter mAdapter;
    /**
     * Paging cursor: null asks for the first page, and afterwards it holds the server's next-page
     * anchor, which is null again when there are no more pages.
     */
    private Long pageAnchor = null;
    /**
     * Last visible adapter position, refreshed on every scroll so the idle-state check can tell
     * whether the list bottom was reached.
     */
    private int lastVisibleItem;

    private ResourceReserveHandler mHandler;
    private CommunityDTO mCommunityDTO;

    /**
     * Shared by the adapter and the click listener, so positions from the adapter index straight
     * into this list; it is mutated in place and never reassigned.
     */
    private final List<RentalSiteDTO> rentalSiteDTOs = new ArrayList<>();

    /**
     * Builds the fragment for embedding, storing the action data under the same key that
     * parseArguments reads.
     */
    public static ResourceDefaultPageFragment newInstance(RentalActionData data) {
        ResourceDefaultPageFragment fragment = new ResourceDefaultPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_rental_action_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 资源服务跳转
     * @param context
     * @param displayName
     * @param data 跳转的数据
     */
    public static void actionActivity(Context context, String displayName, RentalActionData data) {
        // Opens the fragment through FragmentLaunch, also passing a display name that the
        // embedding path via newInstance does not set.
        Bundle args = new Bundle();
        args.putString("displayName", displayName);
        args.putSerializable("key_rental_action_data", data);
        FragmentLaunch.launch(context, ResourceDefaultPageFragment.class.getName(), args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_resource_default_page, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        initView();
        initData();
        initListener();
    }

    /**
     * Copies resource type, filter flag and pay mode out of the action data; if no data is
     * present, all three fields stay null.
     */
    private void parseArguments() {
        if (getArguments().getSerializable("key_rental_action_data")!=null) {
            RentalActionData data = (RentalActionData) getArguments().getSerializable("key_rental_action_data");
            if (data != null){
                mResourceTypeId = data.getResourceTypeId();
                mCommunityFilterFlag = data.getCommunityFilterFlag() != null ? data.getCommunityFilterFlag() : NormalFlag.NONEED.getCode();
                mPayMode = data.getPayMode();
            }
        }
    }

    /**
     * The UiSceneView is built around the swipe layout and added to frame_root, and a zero delay
     * makes empty or failed states appear at once.
     */
    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        FrameLayout frameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mUiSceneView = new UiSceneView(getContext(), mSwipeRefreshLayout);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg(R.string.resource_reservation_empty_hint);//没内容提示语
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0L);
        frameRoot.addView(mUiSceneView.getView());

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Must run after initData, because it uses mAdapter and mHandler, which are created there.
     */
    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new ResourceDefaultPageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RentalSiteDTO t = rentalSiteDTOs.get(position);
                ResourceDetailActivity.actionActivity(getContext(), GsonHelper.toJson(t));
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                // Example: with 10 items, when the last visible position is 9 and the view goes
                // idle, 9 + 1 == 10, so the next page is requested with the stored anchor unless
                // the adapter has been told to stop loading.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !mAdapter.isStopLoadingMore()) {
                    mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, pageAnchor);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        mUiSceneView.setOnRetryListener(this);
    }

    /**
     * Creates the adapter over the shared list and a handler whose callbacks route
     * REST_FIND_RENTAL_SITES results back into this fragment, then starts the first query.
     */
    private void initData() {
        mAdapter = new ResourceDefaultPageAdapter(rentalSiteDTOs);
        mRecyclerView.setAdapter(mAdapter);
        //获取资源列表
        mHandler = new ResourceReserveHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only the site query drives the refresh spinner and scene state; other request
                // ids are ignored here.
                switch (request.getId()) {
                    case RentalConstant.REST_FIND_RENTAL_SITES:
                        switch (state) {
                            case DONE:
                                mSwipeRefreshLayout.setRefreshing(false);
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                                break;
                            case QUIT:
                                mSwipeRefreshLayout.setRefreshing(false);
                                // A count of one or fewer is treated as having nothing loaded, so
                                // the failed scene is shown only when there is no content to keep
                                // on screen.
                                if (mAdapter.getItemCount() <= 1) {
                                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                                }
                                break;
                        }
                        break;
                }
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener requestForResultListener, Intent intent, int requestCode) {
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                // Returns true only when a site-query failure happens with nothing loaded, after
                // switching to the failed scene; errors with content already shown, or from other
                // requests, return false.
                boolean isHandledError = true;
                switch (request.getId()) {
                    case RentalConstant.REST_FIND_RENTAL_SITES:
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (mAdapter.getItemCount() <= 1) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        } else {
                            isHandledError = false;
                        }
                        break;
                    default:
                        isHandledError = false;
                        break;
                }
                return isHandledError;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase restResponseBase) {
                onRequestComplete(request, restResponseBase);
            }

        };

        //需要做小区筛选
        if (mCommunityFilterFlag != null && mCommunityFilterFlag == NormalFlag.NEED.getCode()) {
            mCommunityDTO = new CommunityDTO();
            mCommunityDTO.setName(getString(R.string.all));
            mCurrentCommunityId = EntityHelper.getCurrentCommunityId();
            mHandler.listCommunityByNamespace();
        }else {
            mCurrentCommunityId = null;
        }

        // pageAnchor is still null here, so this fetches the first page.
        mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, pageAnchor);
    }

    /**
     * Handles only the site query. A request sent with a null anchor is a first page, so the list
     * is cleared before the new results are appended.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case RentalConstant.REST_FIND_RENTAL_SITES:
                if (((FindRentalSitesCommand) request.getCommand()).getAnchor() == null) {
                    rentalSiteDTOs.clear();
                }
                FindRentalSitesCommandResponse commandResponse = ((FindRentalSitesRestResponse) response).getResponse();
                if (commandResponse != null) {
                    // Storing the new anchor before checking the sites means that an empty page
                    // with a null anchor still stops further loading.
                    pageAnchor = commandResponse.getNextPageAnchor();
                    mAdapter.setStopLoadingMore(pageAnchor == null);
                    if (CollectionUtils.isNotEmpty(commandResponse.getRentalSites())) {
                        rentalSiteDTOs.addAll(commandResponse.getRentalSites());
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The empty scene is chosen only for a first-page result that left the adapter
                // with one or fewer items; a later page that brings nothing keeps the existing
                // list.
                if (((FindRentalSitesCommand) request.getCommand()).getAnchor() == null && mAdapter.getItemCount() <= 1) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
                break;
        }
    }

    /**
     * The reservation record action is added only when the host is not MainActivity.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!(getActivity() instanceof MainActivity)) {
            inflater.inflate(R.menu.menu_reservation_record, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Opens the record screen with this list's pay mode and resource type, and passes any other
     * item to the base class.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean isHandled;
        switch (item.getItemId()) {
            case R.id.action_reservation_record:
                ReservationRecordActivity.actionActivity(getContext(), mPayMode, mResourceTypeId);
                isHandled = true;
                break;
            default:
                isHandled = super.onOptionsItemMildSelected(item);
                break;
        }
        return isHandled;
    }

    @Override
    public void onRefresh() {
        loadFirstPageFromRemote();
    }

    /**
     * Resetting the anchor makes onRequestComplete clear the old list when the response arrives,
     * rather than appending to it.
     */
    private void loadFirstPageFromRemote() {
        pageAnchor = null;
        mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, pageAnchor);
    }

    /**
     * The retry from the failed or empty scene reloads the first page, just as a pull-to-refresh
     * does.
     */
    @Override
    public void onUiSceneRetry() {
        loadFirstPageFromRemote();
    }
}
