/*
 * Loads lease buildings page by page and shows each as one line of text. onCreateView reads the
 * arguments and builds the list, its loading footer and the scene view, and onActivityCreated
 * creates the request handler and asks for the first page. Each answer passes through onBuildings,
 * which appends rows and stores the next page anchor. onScroll asks for that page when the end of
 * the list is visible and the footer is idle, and a retry starts over from the first page.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledHandler;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.EntryListLeaseBuildingsRestResponse;
import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区介绍: the buildings of the community that take tenants, a page at a time. The community is
 * the "communityId" argument, else the current one.
 */
public class ApplySettledFragment extends BaseFragment implements AbsListView.OnScrollListener, UiSceneView.OnUiSceneRetryListener {
    /**
     * onComplete acts only on a request with this id and ignores every other.
     */
    private static final int REQUEST_LIST_BUILDINGS = 4;

    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;
    private UiSceneView mUiSceneView;
    private EnterpriseSettledHandler mHandler;
    /**
     * null means the next answer is a first page, which replaces the rows; after an answer it
     * holds the server's next anchor, and null again means there are no more pages.
     */
    private Long mPageAnchor;
    private Long mCategoryId;
    private Long mCommunityId;

    public static ApplySettledFragment newInstance(Long categoryId) {
        ApplySettledFragment fragment = new ApplySettledFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_settled, container, false);
        Bundle bundle = getArguments();
        // A missing bundle or argument becomes category 0.
        mCategoryId = bundle == null ? null : (Long) bundle.getSerializable("categoryId");
        if (mCategoryId == null) {
            mCategoryId = 0L;
        }
        // containsKey is needed because getLong gives 0 for a missing key, which would look like a
        // real community id.
        mCommunityId = bundle != null && bundle.containsKey("communityId") ? bundle.getLong("communityId") : EntityHelper.getCurrentCommunityId();
        mListView = (ListView) view.findViewById(R.id.list_buildings);
        mLoadingFooter = new LoadingFooter(getContext());
        // Passed as not selectable, so a tap on the footer selects no row.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mAdapter = new ArrayAdapter<>(getContext(), R.layout.list_item_lease_building, R.id.tv_name, mRows);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        // The scene view wraps the list and shows loading, empty, failed or the list itself.
        mUiSceneView = new UiSceneView(getContext(), mListView);
        mUiSceneView.setOnRetryListener(this);
        ((FrameLayout) view.findViewById(R.id.layout_root)).addView(mUiSceneView.getView());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new EnterpriseSettledHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // While a request runs the footer shows loading; a quit with no rows yet shows the
                // failure scene, and with rows the footer is left to onError or onBuildings.
                if (state == RestRequestBase.RestState.RUNNING) {
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                } else if (state == RestRequestBase.RestState.QUIT && mRows.isEmpty()) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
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
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                if (request.getId() == REQUEST_LIST_BUILDINGS) {
                    onBuildings(((EntryListLeaseBuildingsRestResponse) response).getResponse());
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                // Error is not Idle, so onScroll stops asking for more pages until something sets
                // the footer back.
                mLoadingFooter.setState(LoadingFooter.State.Error);
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        // mPageAnchor is still null here, so this asks for the first page.
        mHandler.listBuildings(mCommunityId, mPageAnchor, mCategoryId);
    }

    private void onBuildings(ListLeaseBuildingsResponse response) {
        // Only a first-page answer clears the rows, so a retry replaces the list while later pages
        // append to it.
        if (mPageAnchor == null) {
            mRows.clear();
        }
        if (response != null && response.getLeaseBuildings() != null) {
            for (LeaseBuildingDTO dto : response.getLeaseBuildings()) {
                // A building named "B1" at "Road 5" becomes the row "B1\nRoad 5"; without an
                // address only the name shows.
                mRows.add(dto.getAddress() == null ? dto.getName() : dto.getName() + "\n" + dto.getAddress());
            }
        }
        mPageAnchor = response == null ? null : response.getNextPageAnchor();
        // TheEnd marks the last page; Idle lets onScroll ask for the next one.
        mLoadingFooter.setState(mPageAnchor == null ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
        mAdapter.notifyDataSetChanged();
        // With no rows at all the empty scene replaces the list.
        mUiSceneView.updateUIStatus(mRows.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the footer, so with 14 rows (15 items), first visible 5 and 10
        // visible make 15 and load the next page; the Idle check keeps a running request from
        // being sent twice, since RUNNING sets the footer to Loading.
        if (mHandler != null && mPageAnchor != null && mLoadingFooter.getState() == LoadingFooter.State.Idle
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mHandler.listBuildings(mCommunityId, mPageAnchor, mCategoryId);
        }
    }

    @Override
    public void onUiSceneRetry() {
        // Clearing the anchor makes the answer a first page, which drops the old rows.
        mPageAnchor = null;
        mHandler.listBuildings(mCommunityId, mPageAnchor, mCategoryId);
    }
}
