/*
 * Loads the car series list once in onCreate through a ParkHandler and lists the names. Tapping
 * one swaps a fresh SubCategoryFragment into the right pane and posts a SelectCategoryEvent with
 * the brand's id. The activity and its fragment communicate over EventBus, and CategoryLoadedEvent
 * and SubCategoryLoadedEvent toggle the two empty labels here. mBrands and mBrandNames run in
 * parallel, index for index, so a tapped row position picks its DTO.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.event.CategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.fragment.SubCategoryFragment;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCarSeriesResponse;
import com.taltevo.rest.parking.ListParkingCarSeriesRestResponse;
import com.taltevo.rest.parking.ParkingCarSerieDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks a car: the brands on the left, the series of the picked brand on the right. The brands are
 * the car series that have no parent; picking one shows its series in a SubCategoryFragment, which
 * closes this screen once a series is picked.
 */
public class BrandCategoryActivity extends BaseFragmentActivity {

    /**
     * Runs the one request this screen sends; its callbacks do nothing but execute requests and
     * deliver the result.
     */
    private ParkHandler mHandler;
    private List<ParkingCarSerieDTO> mBrands = new ArrayList<>();
    private List<String> mBrandNames = new ArrayList<>();
    /**
     * Wraps mBrandNames itself, so the rows change by clearing and refilling that list and calling
     * notifyDataSetChanged.
     */
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_category);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mBrandNames);
        ListView listCategories = (ListView) findViewById(R.id.list_categories);
        listCategories.setAdapter(mAdapter);
        listCategories.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes mBrands, which stays aligned with the names the adapter
                // shows.
                ParkingCarSerieDTO brand = mBrands.get(i);
                // The fragment takes the brand name when it is made and registers as it is
                // created, so it is put in place at once, before the brand is posted to it.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.layout_sub_categories, SubCategoryFragment.newInstance(brand.getName()))
                        .commitNow();
                EventBus.getDefault().post(new SelectCategoryEvent(brand.getId()));
            }
        });

        // The progress, state and cancel callbacks are left empty, so no spinner shows while
        // loading.
        mHandler = new ParkHandler(this) {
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
                // The cast assumes the only request sent through this handler is
                // listParkingCarSeries.
                onBrandsLoaded(((ListParkingCarSeriesRestResponse) response).getResponse());
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
        // Started only after the adapter is built and set, so the adapter exists before
        // onBrandsLoaded can run.
        mHandler.listParkingCarSeries(null);
    }

    private void onBrandsLoaded(ListParkingCarSeriesResponse response) {
        // Both lists are cleared first, so a reload replaces rather than appends and the two lists
        // stay the same length. A null response or an empty series list leaves the screen empty.
        mBrands.clear();
        mBrandNames.clear();
        if (response != null && CollectionUtils.isNotEmpty(response.getCarSeries())) {
            mBrands.addAll(response.getCarSeries());
            for (ParkingCarSerieDTO brand : mBrands) {
                mBrandNames.add(brand.getName());
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty label is not set directly. The event carries mBrands.isEmpty(), for example
        // true for zero brands, and onCategoryLoadedEvent shows or hides the label from it.
        EventBus.getDefault().post(new CategoryLoadedEvent(mBrands.isEmpty()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryLoadedEvent(CategoryLoadedEvent event) {
        findViewById(R.id.tv_empty_categories).setVisibility(event.isEmpty ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubCategoryLoadedEvent(SubCategoryLoadedEvent event) {
        // Shows the series pane's empty label when the event says the picked brand has no series,
        // and hides it otherwise.
        findViewById(R.id.tv_empty_sub_categories).setVisibility(event.isEmpty ? View.VISIBLE : View.GONE);
    }
}
