/*
 * Loads the rental orders for the lot and resource type given in the arguments and shows each as a
 * formatted name. The order objects are kept in a parallel list so a tap can open the matching
 * bill. Every load replaces both lists. A RefreshVIPOrderEvent on the EventBus, such as the one
 * OrderDetailActivity posts after a successful payment, starts a new load.
 */
package com.taltevo.android.vendor.modual.park.vipparking;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.RefreshVIPOrderEvent;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.ListRentalOrdersResponse;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The VIP parking orders of one parking lot; tapping one opens it. The list reloads whenever an
 * order changes.
 */
public class VIPReserveFragment extends EventBusFragment {

    private ParkHandler mHandler;
    /**
     * Kept index-aligned with mOrderNames, which the adapter shows, so row i of the list view is
     * mOrders.get(i).
     */
    private List<RentalBriefOrderDTO> mOrders = new ArrayList<>();
    private List<String> mOrderNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * Both ids are stored with putLong and read back with getLong in loadOrders.
     */
    public static VIPReserveFragment newInstance(Long parkingLotId, long resourceTypeId) {
        VIPReserveFragment fragment = new VIPReserveFragment();
        Bundle args = new Bundle();
        args.putLong("parkingLotId", parkingLotId);
        args.putLong("resourceTypeId", resourceTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mOrderNames);
        ListView listOrders = (ListView) findViewById(R.id.list_orders);
        listOrders.setAdapter(mAdapter);
        listOrders.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Works because both lists are filled in the same order by onOrdersLoaded.
                OrderDetailActivity.actionActivity(getContext(), mOrders.get(i).getRentalBillId());
            }
        });
        mHandler = new ParkHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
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
                onOrdersLoaded(((ListRentalOrdersRestResponse) response).getResponse());
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
        loadOrders();
    }

    private void loadOrders() {
        // Ids are read from the arguments on every call, so a reload uses the same lot and
        // resource type as the first load.
        mHandler.listRentalOrders(getArguments().getLong("parkingLotId"), getArguments().getLong("resourceTypeId"), null, null);
    }

    private void onOrdersLoaded(ListRentalOrdersResponse response) {
        // Both lists are cleared together to keep their indexes aligned.
        mOrders.clear();
        mOrderNames.clear();
        if (response != null && CollectionUtils.isNotEmpty(response.getRentalBills())) {
            mOrders.addAll(response.getRentalBills());
            for (RentalBriefOrderDTO order : mOrders) {
                // Each name is the order_name string formatted with the bill id.
                mOrderNames.add(getString(R.string.order_name, order.getRentalBillId()));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVIPOrderEvent(RefreshVIPOrderEvent event) {
        // The handler is null until the view is created, so an event that arrives before then, or
        // while isFinishing reports true, does not reload.
        if (mHandler != null && !isFinishing()) {
            loadOrders();
        }
    }
}
