/*
 * Shows work report values page by page in a RecyclerView, fetching each page with a
 * ListSubmittedWorkReportsValRequest for the current entity context and an offset returned by the
 * server. listSubmittedWorkReportsVal is the single way a page is requested: at start, when
 * scrolling stops on the last row, and after a pull-to-refresh or Progress retry resets the
 * offset. Responses arrive through the RestCallback methods. These drop any request that is not
 * mCurrentRequest, then update the offset, the adapter and the Progress overlay (loading, content,
 * empty or error). EventBus events, registered from onCreateView to onDestroyView, remove a
 * deleted value or reload the list.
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
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.adapter.WorkReportReporterListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.rest.ListSubmittedWorkReportsValRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.workReport.ListSubmittedWorkReportsValRestResponse;
import com.taltevo.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.rest.workReport.ListWorkReportsValResponse;
import com.taltevo.rest.workReport.WorkReportValDTO;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkReportReporterListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Progress.Callback, WorkReportReporterListAdapter.OnWorkReportReporterListItemClickListener, RestCallback {

    private static final String TAG = WorkReportReporterListFragment.class.getSimpleName();

    /**
     * Id stamped on every list request so the callbacks can route it; each callback checks it
     * before treating a request as a page load.
     */
    private static final int REQUEST_LIST_WORKREPORTS_VAL = 1;

    private RecyclerView mRvReporterList;
    private SwipeRefreshLayout mSrlRefresh;
    private CoordinatorLayout mContentContainer;

    /**
     * Set when a page request is built and cleared on complete, error or QUIT, or by onRefresh;
     * while true, further page requests are skipped.
     */
    private boolean mIsLoading;
    /**
     * Sent as the page size on every request.
     */
    private int mPageSize = 20;
    /**
     * Null requests the first page; otherwise it holds the next offset from the last response. A
     * null next offset also stops further loading.
     */
    private Integer mPageOffset;
    /**
     * The latest dispatched list request. It can be written from the background task in onRefresh,
     * and the callbacks compare against it to drop superseded responses.
     */
    private volatile RestRequestBase mCurrentRequest;

    private Activity mActivity;
    private FrameLayout mContainer;
    private Progress mProgress;
    private WorkReportReporterListAdapter mWorkReportReporterListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard avoids a second registration if onCreateView runs again for a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_workreport_reporter_list, null);
    }

    @Override
    public void onDestroyView() {
        // Unregistering and cancelling every request tagged with this.toString(), the tag used in
        // addRequest, keeps callbacks and events from reaching destroyed views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RestRequestManager.cancelAll(this.toString());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: mActivity is needed by initViews for the layout manager and Progress,
        // initListener needs the adapter from initViews, and initData must run last.
        parseArgument();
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

        mRvReporterList = (RecyclerView) findViewById(R.id.rv_workreport_reporter_list);
        mRvReporterList.setLayoutManager(new LinearLayoutManager(mActivity));

        mWorkReportReporterListAdapter = new WorkReportReporterListAdapter();
        mRvReporterList.setAdapter(mWorkReportReporterListAdapter);

        // Consuming touches while refreshing blocks scrolling and clicks during a refresh, so the
        // scroll listener cannot start a page load in the middle of one.
        mRvReporterList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mSrlRefresh.isRefreshing();
            }
        });

        // Progress switches between mContainer and mContentContainer and starts in the loading
        // state until the first response arrives.
        mProgress = new Progress(mActivity, this);
        mProgress.attach(mContainer, mContentContainer);
        mProgress.loading();
    }

    private void initListener() {
        mWorkReportReporterListAdapter.setOnWorkReportReporterListItemClickListener(this);
        mSrlRefresh.setOnRefreshListener(this);
        mRvReporterList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Refreshed on every scroll step so that onScrollStateChanged can check it once
            // scrolling stops.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped with the last row visible. For
                // example, with 20 rows, the last visible index 19 gives 19 + 1 == 20, which
                // requests the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mWorkReportReporterListAdapter.getItemCount()) {
                    listSubmittedWorkReportsVal();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager)mRvReporterList.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    private void initData() {
        listSubmittedWorkReportsVal();
    }

    @Override
    public void onOnWorkReportReporterListItemClick(View view, int position) {
        // A null item is ignored. Otherwise the detail screen opens with both the report id and
        // the value id.
        WorkReportValDTO workReportValDTO = mWorkReportReporterListAdapter.getItem(position);
        if (workReportValDTO != null) {
            WorkReportDetailActivity.actionActivity(mActivity, workReportValDTO.getReportId(), workReportValDTO.getReportValId());
        }
    }

    /**
     * 获取已提交的汇报值列表
     */
    public void listSubmittedWorkReportsVal() {
        // The unlocked check is a cheap early exit. The check repeated under the lock lets only
        // one caller set mIsLoading, and it also respects the adapter's no-more-pages flag.
        if (!mIsLoading) {
            synchronized (this) {
                if (!mIsLoading && !mWorkReportReporterListAdapter.isStopLoadingMore()) {
                    setIsLoading(true);
                    ListWorkReportsValCommand cmd = new ListWorkReportsValCommand();
                    cmd.setOwnerType("EhOrganizations");
                    cmd.setOwnerId(EntityHelper.getEntityContextId());

                    // A null offset here marks the request as a first-page load, which
                    // onRestComplete reads back from the command.
                    cmd.setPageOffset(mPageOffset);
                    cmd.setPageSize(mPageSize);

                    final ListSubmittedWorkReportsValRequest request = new ListSubmittedWorkReportsValRequest(TaltevoApp.getContext(), cmd);
                    request.setId(REQUEST_LIST_WORKREPORTS_VAL);
                    request.setRestCallback(this);
                    // Recorded before dispatch so that a response from an older request can be
                    // recognised as stale.
                    mCurrentRequest = request;
                    // Dispatch is posted to the UI thread because this method is also called from
                    // the background task in onRefresh.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RestRequestManager.addRequest(request.call(), WorkReportReporterListFragment.this.toString());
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
        // A superseded list request is only detached. It must not touch the offset, the loading
        // flag or the adapter, which now belong to the newer request.
        if (request.getId() == REQUEST_LIST_WORKREPORTS_VAL && request != mCurrentRequest) {
            request.setRestCallback(null);
            return true;
        }
        switch (request.getId()) {
            case REQUEST_LIST_WORKREPORTS_VAL: {
                mSrlRefresh.setRefreshing(false);
                setIsLoading(false);
                ListWorkReportsValResponse listWorkReportsValResponse = ((ListSubmittedWorkReportsValRestResponse) response).getResponse();
                // True when the command carried no offset, meaning this is the first page, so the
                // adapter is told the page starts the list.
                boolean isRefresh = ((ListWorkReportsValCommand) request.getCommand()).getPageOffset() == null ? true : false;
                // With no response body, the empty page is shown and the offset and stop flag keep
                // their previous values.
                if (listWorkReportsValResponse == null) {
                    //空状态页显示
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "此处空荡荡！", null);
                    return true;
                }
                // A null next offset sets the stop flag, so later scroll-to-end calls do nothing
                // until onRefresh clears it.
                mPageOffset = listWorkReportsValResponse.getNextPageOffset();
                if (mPageOffset == null) {
                    mWorkReportReporterListAdapter.setStopLoadingMore(true);
                } else {
                    mWorkReportReporterListAdapter.setStopLoadingMore(false);
                }

                List<WorkReportValDTO> workReportVals = listWorkReportsValResponse.getReportVals();
                mWorkReportReporterListAdapter.setData(workReportVals, isRefresh);
                mWorkReportReporterListAdapter.notifyDataSetChanged();

                //空状态页显示
                if (mWorkReportReporterListAdapter.getItemCount() == 0) {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "此处空荡荡！", null);
                } else {
                    mProgress.loadingSuccess();
                }
            }
            break;
        }
        // Detaching after handling stops this request from calling back into the fragment again.
        request.setRestCallback(null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request.getId() == REQUEST_LIST_WORKREPORTS_VAL && request != mCurrentRequest) {
            request.setRestCallback(null);
            return true;
        }
        switch (request.getId()) {
            case REQUEST_LIST_WORKREPORTS_VAL:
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
        // Only QUIT is handled. For the current list request it ends loading like an error, and a
        // superseded request is only detached.
        switch (state) {
            case QUIT: {
                switch (request.getId()) {
                    case REQUEST_LIST_WORKREPORTS_VAL:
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
     * Empty, error and network-blocked retries all do a full reload.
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
        // The reset clears the offset, the stop flag and the loading flag before requesting, so a
        // refresh starts at the first page even while a page load is in flight. That older load
        // then becomes stale because mCurrentRequest is replaced.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this.toString()) {
            @Override
            protected Object doInBackground(Object weakReferenceHost, Object... params) {
                mPageOffset = null;
                mWorkReportReporterListAdapter.setStopLoadingMore(false);
                setIsLoading(false);
                listSubmittedWorkReportsVal();
                return null;
            }
        });
    }

    /**
     * Shows the loading overlay first so the old content is hidden until the refreshed first page
     * arrives.
     */
    public void reload() {
        mProgress.loading();
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportDelectedEvent(WorkReportDelectedEvent event) {
        long reportId = event.getReportId();
        long reportValId = event.getReportValId();
        // Nothing changes unless the adapter actually removed a value matching both ids. If the
        // last value was removed, the empty state is shown.
        WorkReportValDTO workReportValDTO = mWorkReportReporterListAdapter.removeReport(reportId, reportValId);
        if (workReportValDTO != null) {
            if (mWorkReportReporterListAdapter.getItemCount() == 0) {
                mProgress.loadingSuccessButEmpty();
            }
            mWorkReportReporterListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportWriteReportEvent(WorkReportWriteReportEvent event) {
        // After a report is written, the list reloads from the first page.
        reload();
    }
}
