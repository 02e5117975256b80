/*
 * Drives a paged list of items of type T. attach wires the refresh layout, the list and a Progress
 * page, then loads the first page; scrolling to the last row loads the page at mNextPageAnchor,
 * and pulling down reloads from the start. Every load goes through load, which lets only one
 * request run at a time through mLoading and tags each request with this adapter's toString so
 * that cancel can drop them all. Replies arrive through the RestCallback methods, which hand the
 * page to the subclass's addPage and switch Progress between list, empty and error; the Progress
 * retry actions call onRefresh.
 */
package com.taltevo.android.oa.approval.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the office work a page at a time, in rows of item_approval_task (a title, a person and
 * a time); pulling down reloads it, scrolling to its end loads the next page, and a tap opens the
 * row's item. attach binds it to the srl_refresh_layout, recycler_view and container under root.
 */
public abstract class PagedTaskAdapter<T> extends RecyclerView.Adapter<PagedTaskAdapter<T>.Holder>
        implements SwipeRefreshLayout.OnRefreshListener, Progress.Callback, RestCallback {

    /**
     * Page size for the requests that subclasses build.
     */
    protected static final int PAGE_SIZE = 20;

    private String mEmptyHint;
    private SwipeRefreshLayout mSrlRefresh;
    private Progress mProgress;
    private List<T> mItems = new ArrayList<>();
    /**
     * Anchor of the next page as returned by addPage; null means there is no further page, which
     * stops the scroll listener from loading.
     */
    private Long mNextPageAnchor;
    /**
     * True while a request is in flight; load returns early while it is set, so repeated scroll
     * events send only one request.
     */
    private boolean mLoading;

    /**
     * The request of the page at pageAnchor; null asks for the first page.
     */
    protected abstract RestRequestBase newRequest(Long pageAnchor);

    /**
     * Adds the items of the page that the request got to items, the first page (asked without
     * anchor) in place of all; returns the anchor of the next page, null after the last one.
     */
    protected abstract Long addPage(RestRequestBase request, RestResponseBase response, List<T> items);

    protected abstract void bindData(T item, TextView tvTitle, TextView tvApplier, TextView tvTime);

    protected abstract void onItemClick(View v, T item);

    public void attach(Context context, View root, String emptyHint) {
        mEmptyHint = emptyHint;
        mSrlRefresh = (SwipeRefreshLayout) root.findViewById(R.id.srl_refresh_layout);
        mSrlRefresh.setColorSchemeColors(context.getResources().getColor(R.color.sdk_color_theme));
        mSrlRefresh.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only once scrolling stops with the last row visible; with 20 items,
                // for example, the last visible position must be 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mNextPageAnchor != null
                        && layoutManager.findLastVisibleItemPosition() + 1 == getItemCount()) {
                    load(mNextPageAnchor);
                }
            }
        });
        mProgress = new Progress(context, this);
        mProgress.attach((FrameLayout) root.findViewById(R.id.container), mSrlRefresh);
        // Shows the loading state before the first page is requested.
        mProgress.loading();
        load(null);
    }

    public void cancel() {
        // Every request of this adapter was added under toString() as its tag, so this cancels
        // only this adapter's requests.
        RestRequestManager.cancelAll(toString());
    }

    @Override
    public void onRefresh() {
        // Clears the guard so that a pull always starts a first-page load, even while a page load
        // is still running.
        mLoading = false;
        load(null);
    }

    private void load(Long pageAnchor) {
        // mProgress is null before attach, so no load runs until the views are bound.
        if (mLoading || mProgress == null) {
            return;
        }
        mLoading = true;
        RestRequestBase request = newRequest(pageAnchor);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        request.setRestCallback(null);
        mLoading = false;
        // Ends the pull-down spinner whether the load was a refresh or a next page.
        mSrlRefresh.setRefreshing(false);
        // addPage decides from the request whether to replace the list or append to it, and its
        // return value becomes the anchor for further scrolling.
        mNextPageAnchor = addPage(request, response, mItems);
        notifyDataSetChanged();
        // If the list is still empty after the load, the empty page with mEmptyHint is shown.
        if (mItems.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, mEmptyHint, null);
        } else {
            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        request.setRestCallback(null);
        mLoading = false;
        mSrlRefresh.setRefreshing(false);
        // When items are already on screen, a failed load keeps them and shows no error page; only
        // an empty list switches to the error page with its retry action.
        if (mItems.isEmpty()) {
            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits is handled as a failure, so mLoading is reset and a later load can
        // still run.
        if (state == RestRequestBase.RestState.QUIT) {
            onRestError(request, 0, null);
        }
    }

    @Override
    public void todoAfterEmpty() {
        // The retry on the empty page refreshes directly; the error and blocked-network retries
        // below first show the loading state again.
        onRefresh();
    }

    @Override
    public void todoAfterError() {
        mProgress.loading();
        onRefresh();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mProgress.loading();
        onRefresh();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approval_task, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is stored on the holder so that the click listener opens the item the row shows
        // now, not the one it was created for.
        holder.mItem = mItems.get(position);
        bindData(holder.mItem, holder.mTvTitle, holder.mTvApplier, holder.mTvTime);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvApplier;
        private TextView mTvTime;
        private T mItem;

        Holder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvApplier = (TextView) itemView.findViewById(R.id.tv_applier);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Null only before the holder is first bound.
                    if (mItem != null) {
                        onItemClick(v, mItem);
                    }
                }
            });
        }
    }
}
