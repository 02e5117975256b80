/*
 * Shows work reports in a paged RecyclerView, each page fetched with a
 * ListActiveWorkReportsRequest. Paging uses an anchor that the server returns with each page.
 * Tapping a report opens WorkReportWriteReportFragment for it. listActiveWorkReports is the single
 * entry point for requests: at start, when scrolling stops on the last row, and after
 * pull-to-refresh or a Progress retry clears the anchor. The RestCallback methods ignore any
 * request other than mCurrentRequest, store the next anchor, fill the adapter and switch the
 * Progress overlay between loading, content, empty and error.
 */
package com.taltevo.android.oa.workreport.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.workreport.adapter.WorkReportTableListAdapter;
import com.taltevo.android.oa.workreport.rest.ListActiveWorkReportsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.workReport.ListActiveWorkReportsRestResponse;
import com.taltevo.rest.workReport.ListWorkReportsCommand;
import com.taltevo.rest.workReport.ListWorkReportsResponse;
import com.taltevo.rest.workReport.WorkReportDTO;

import java.util.List;

public class WorkReportTableListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Progress.Callback, WorkReportTableListAdapter.OnWorkReportTableListItemClickListener, RestCallback {

    private static final String TAG = WorkReportTableListFragment.class.getSimpleName();

    /**
     * Id stamped on each list request and checked by every callback before the request is treated
     * as a page load.
     */
    private static final int REQUEST_LIST_WORKREPORTS = 1;

    private RecyclerView mRvTableList;
    private SwipeRefreshLayout mSrlRefresh;
    private CoordinatorLayout mContentContainer;

    /**
     * True from building a page request until it completes, fails or quits, or until onRefresh
     * resets it; while true, new page requests are skipped.
     */
    private boolean mIsLoading;
    /**
     * Page size field; unlike the offset-based list, it is not copied into the command below.
     */
    private int mPageSize = 20;
    /**
     * Null means the first page is next; otherwise it holds the response's next anchor. A null
     * next anchor stops further loading.
     */
    private Long mPageAnchor;
    /**
     * The latest dispatched list request. It is written from the onRefresh background task and
     * compared in callbacks to discard superseded responses.
     */
    private volatile RestRequestBase mCurrentRequest;

    private Activity mActivity;
    private FrameLayout mContainer;
    private Progress mProgress;
    private WorkReportTableListAdapter mWorkReportTableListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No event subscriptions here, so this list changes only through scrolling,
        // pull-to-refresh or a Progress retry.
        return inflater.inflate(R.layout.fragment_workreport_table_list, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArgument();
        // Order matters: mActivity is set first for initViews, the adapter must exist before
        // initListener registers on it, and the first load starts last.
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        mActivity = getActivity();
    }

    private void initViews() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mSrlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_workreport_refresh);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.content_container);
        mSrlRefresh.setColorSchemeColors(getResources().getColor(R.color.sdk_color_theme));

        mRvTableList = (RecyclerView) findViewById(R.id.rv_workreport_table_list);
        mRvTableList.setLayoutManager(new LinearLayoutManager(mActivity));

        mWorkReportTableListAdapter = new WorkReportTableListAdapter();
        mRvTableList.setAdapter(mWorkReportTableListAdapter);

        // Swallowing touches while the refresh spinner runs stops scrolling during a refresh, so
        // no load-more can start mid-refresh.
        mRvTableList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mSrlRefresh.isRefreshing();
            }
        });

        // The overlay starts in the loading state and stays there until the first response or
        // error.
        mProgress = new Progress(mActivity, this);
        mProgress.attach(mContainer, mContentContainer);
        mProgress.loading();
    }

    private void initListener() {
        mWorkReportTableListAdapter.setOnWorkReportTableListItemClickListener(this);
        mSrlRefresh.setOnRefreshListener(this);
        mRvTableList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the final row visible. For example,
                // with 40 rows, index 39 visible gives 39 + 1 == 40.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mWorkReportTableListAdapter.getItemCount()) {
                    listActiveWorkReports();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager)mRvTableList.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    private void initData() {
        listActiveWorkReports();
    }

    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this.toString(), the tag used in addRequest, so no
        // callback reaches destroyed views.
        RestRequestManager.cancelAll(this.toString());
        super.onDestroyView();
    }

    @Override
    public void onWorkReportTableListItemClick(View view, int position) {
        WorkReportDTO workReportDTO = mWorkReportTableListAdapter.getItem(position);
        // A null item is ignored. Otherwise the report id and name are passed under these keys to
        // the write fragment launched through FragmentLaunch.
        if (workReportDTO != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("report_id", workReportDTO.getReportId());
            bundle.putString("displayName", workReportDTO.getReportName());
            FragmentLaunch.launch(mActivity, WorkReportWriteReportFragment.class.getName(), bundle);
        }
    }

    public void listActiveWorkReports() {
        // The unlocked check is a cheap early exit. The re-check under the lock lets only one
        // caller start a load, and it also honours the adapter's no-more-pages flag.
        if (!mIsLoading) {
            synchronized (this) {
                if (!mIsLoading && !mWorkReportTableListAdapter.isStopLoadingMore()) {
                    setIsLoading(true);
                    // The command carries the stored page anchor, so a null anchor requests the
                    // first page and isRefresh is true only for it.
                    ListWorkReportsCommand cmd = new ListWorkReportsCommand();
                    cmd.setPageAnchor(mPageAnchor);
                    cmd.setOwnerType("EhOrganizations");
                    cmd.setOwnerId(EntityHelper.getEntityContextId());
                    // A fixed module id sent with every request, alongside the entity context as
                    // owner.
                    cmd.setModuleId(54000L);
                    final ListActiveWorkReportsRequest request = new ListActiveWorkReportsRequest(TaltevoApp.getContext(), cmd);
                    request.setId(REQUEST_LIST_WORKREPORTS);
                    request.setRestCallback(this);
                    // Recorded before dispatch so callbacks can tell this request from older ones.
                    mCurrentRequest = request;
                    // Dispatch is posted to the UI thread because onRefresh calls this method from
                    // a background task.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RestRequestManager.addRequest(request.call(), WorkReportTableListFragment.this.toString());
                        }
                    });
                }
            }
        }
    }

    private void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A superseded list request is only detached. Its result must not overwrite the anchor,
        // flag or rows owned by the newer request.
        if (request.getId() == REQUEST_LIST_WORKREPORTS && request != mCurrentRequest) {
            request.setRestCallback(null);
            return true;
        }
        switch (request.getId()) {
            case REQUEST_LIST_WORKREPORTS: {
                mSrlRefresh.setRefreshing(false);
                setIsLoading(false);
                ListWorkReportsResponse listWorkReportsResponse = ((ListActiveWorkReportsRestResponse) response).getResponse();
                boolean isRefresh = ((ListWorkReportsCommand) request.getCommand()).getPageAnchor() == null ? true : false;
                // A null next anchor sets the stop flag, so later scroll-to-end calls do nothing
                // until onRefresh clears it.
                mPageAnchor = listWorkReportsResponse.getNextPageAnchor();
                if (mPageAnchor == null) {
                    mWorkReportTableListAdapter.setStopLoadingMore(true);
                } else {
                    mWorkReportTableListAdapter.setStopLoadingMore(false);
                }

                List<WorkReportDTO> report = listWorkReportsResponse.getReports();
                mWorkReportTableListAdapter.setData(report, isRefresh);
                mWorkReportTableListAdapter.notifyDataSetChanged();

                // The check uses the adapter's total count after merging, so an empty later page
                // leaves earlier rows showing.
                if (mWorkReportTableListAdapter.getItemCount() == 0) {
                    //空状态页显示
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "无可写的汇报", null);
                } else {
                    mProgress.loadingSuccess();
                }
            }
            break;
        }
        // Detaching after handling keeps this request from calling back into the fragment again.
        request.setRestCallback(null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request.getId() == REQUEST_LIST_WORKREPORTS && request != mCurrentRequest) {
            request.setRestCallback(null);
            return true;
        }
        switch (request.getId()) {
            case REQUEST_LIST_WORKREPORTS:
                mSrlRefresh.setRefreshing(false);
                mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                setIsLoading(false);
                break;
        }
        request.setRestCallback(null);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled. For the current request it ends loading the same way an error
        // does, and a stale request is only detached.
        switch (state) {
            case QUIT: {
                switch (request.getId()) {
                    case REQUEST_LIST_WORKREPORTS:
                        if (request != mCurrentRequest) {
                            break;
                        }
                        mSrlRefresh.setRefreshing(false);
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                        setIsLoading(false);
                        break;
                }
                request.setRestCallback(null);
            }
            break;
        }
    }

    /**
     * All three Progress retry paths do a full reload.
     */
    @Override
    public void todoAfterEmpty() {
        reload();
    }

    @Override
    public void todoAfterError() {
        reload();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        reload();
    }

    @Override
    public void onRefresh() {
        // Anchor, stop flag and loading flag are reset before requesting, so the refresh goes out
        // even while a page load is in flight. That load then becomes stale once mCurrentRequest
        // is replaced.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this.toString()) {
            @Override
            protected Object doInBackground(Object weakReferenceHost, Object... params) {
                mPageAnchor = null;
                mWorkReportTableListAdapter.setStopLoadingMore(false);
                setIsLoading(false);
                listActiveWorkReports();
                return null;
            }
        });
    }

    /**
     * The loading overlay is shown before the refresh so old rows stay hidden until the first page
     * returns.
     */
    public void reload() {
        mProgress.loading();
        onRefresh();
    }
}
