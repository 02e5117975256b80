/*
 * Fetches the recharge orders of the lot named in the arguments one page at a time and appends
 * each page to a single list that backs the adapter, so rows build up rather than being replaced.
 * The first page is requested with a null anchor once the view exists. Later pages come from the
 * scroll listener, which uses the anchor the last response returned; a null anchor ends paging.
 * The mLoading flag is set before each request and cleared by the handler when that request is
 * done or quit, so the listener cannot send duplicates while one is in flight.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.recharge.adapter.RechargeRecordAdapter;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingRechargeOrdersResponse;
import com.taltevo.rest.parking.ListParkingRechargeOrdersRestResponse;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The user's recharge orders of one parking lot, a page at a time as the list is scrolled to its
 * end; tapping one opens its detail.
 */
public class RechargeRecordFragment extends BaseFragment {

    /**
     * Created in onViewCreated, so loadOrders must not run before the view has been set up.
     */
    private ParkHandler mHandler;
    /**
     * The adapter holds this list by reference and it only grows, so row i in the list view is
     * always mOrders.get(i).
     */
    private List<ParkingRechargeOrderDTO> mOrders = new ArrayList<>();
    private RechargeRecordAdapter mAdapter;
    /**
     * Null when the fragment has no arguments or the key is missing; it is passed to the request
     * unchanged.
     */
    private Long mParkingLotId;
    /**
     * Null both before the first response and after the last page, so the scroll listener cannot
     * page until a response supplies an anchor.
     */
    private Long mNextPageAnchor;
    private boolean mLoading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recharge_record, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the id under "parkingLotId" as a Long; getSerializable plus the cast reads it
        // back as the boxed value.
        mParkingLotId = getArguments() == null ? null : (Long) getArguments().getSerializable("parkingLotId");

        mAdapter = new RechargeRecordAdapter(mOrders);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index is used directly on mOrders, which works because the adapter wraps
                // this same list and no header rows are added here.
                RechargeOrderDetailActivity.actionActivity(getContext(), GsonHelper.toJson(mOrders.get(i)));
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. For example, with 20 rows, 12 as the first
                // visible and 8 visible, 12 + 8 >= 20 loads the next page. The totalItemCount
                // check stops an empty list (0 + 0 >= 0) from paging.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mNextPageAnchor != null && !mLoading) {
                    loadOrders(mNextPageAnchor);
                }
            }
        });

        mHandler = new ParkHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Both a finished and a quit request re-enable paging; any other state leaves the
                // flag set.
                if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
                    mLoading = false;
                }
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // The cast holds because the orders list is the only request this handler sends.
                onOrdersLoaded(((ListParkingRechargeOrdersRestResponse) response).getResponse());
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
        loadOrders(null);
    }

    private void loadOrders(Long pageAnchor) {
        // Set before the request is dispatched, so scroll events during the request are ignored.
        mLoading = true;
        mHandler.listParkingRechargeOrders(mParkingLotId, pageAnchor);
    }

    private void onOrdersLoaded(ListParkingRechargeOrdersResponse response) {
        // Cleared first, so a null response also stops further paging.
        mNextPageAnchor = null;
        if (response != null) {
            if (CollectionUtils.isNotEmpty(response.getOrders())) {
                mOrders.addAll(response.getOrders());
            }
            mNextPageAnchor = response.getNextPageAnchor();
        }
        mAdapter.notifyDataSetChanged();
        // Because pages accumulate, the empty view shows only when no page has brought any order.
        findViewById(R.id.tv_empty).setVisibility(mOrders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
