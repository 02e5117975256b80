/*
 * Shows the car series of one brand in a list and lets the user pick one. A SelectCategoryEvent on
 * the event bus clears the list, records the category id and asks ParkHandler to list the car
 * series under that id. The handler's onComplete hands the answer to onRequestComplete, which
 * keeps it only if its parent id matches the latest selection, then posts a SubCategoryLoadedEvent
 * saying whether the list is empty. Tapping a row posts a GetBrandEvent carrying the brand from
 * the arguments plus the series name and id, sends the local choose-finish broadcast and finishes
 * the host activity. Bus registration runs from onCreate to onDestroyView.
 */
package com.taltevo.android.vendor.modual.park.apply.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.adapter.SubBrandCategoryAdapter;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.constant.Constant;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCarSeriesCommand;
import com.taltevo.rest.parking.ListParkingCarSeriesResponse;
import com.taltevo.rest.parking.ListParkingCarSeriesRestResponse;
import com.taltevo.rest.parking.ParkingCarSerieDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubCategoryFragment extends BaseFragment {
    private ParkHandler mHandler;

    private ListView mListSubCategories;
    private SubBrandCategoryAdapter mAdapter;

    /**
     * Passed to the adapter in initView and afterwards only changed in place (clear, addAll), each
     * time followed by notifyDataSetChanged, rather than replaced by a new list.
     */
    private List<ParkingCarSerieDTO> mSubCarSeries = new ArrayList<>();
    /**
     * Read once from the arguments and passed through unchanged into every GetBrandEvent.
     */
    private String mCarBrand;
    /**
     * Id of the most recent selected category, null until the first SelectCategoryEvent; responses
     * for any other parent id are ignored.
     */
    private Long mCategoryId;

    private static final String EXTRA_CAR_BRAND = "car_brand";

    /**
     * The brand goes into the arguments Bundle rather than a field, so it is restored when Android
     * recreates the fragment, and onCreate reads it from there.
     */
    public static Fragment newInstance(String carBrand){
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_CAR_BRAND, carBrand);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // skipped when it is already in place.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Expects arguments set by newInstance; getArguments returns null for a fragment built any
        // other way.
        mCarBrand = getArguments().getString(EXTRA_CAR_BRAND);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sub_category, container, false);

        initView(v);

        initListener();

        // Built after the views exist; only call and onComplete do work, forwarding to
        // executeRequest and onRequestComplete, while the progress, state, error and result hooks
        // are left empty.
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
                // The pending request is cancelled directly on the request itself.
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
                SubCategoryFragment.this.onRequestComplete(request,response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };

        return v;
    }

    private void initView(View v){
        mListSubCategories = v.findViewById(R.id.list_sub_categories);
        mAdapter = new SubBrandCategoryAdapter(mSubCarSeries);
        mListSubCategories.setAdapter(mAdapter);
    }

    private void initListener(){
        mListSubCategories.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked row's object comes from the adapter by position, so it is one of the
                // entries of mSubCarSeries.
                ParkingCarSerieDTO item = (ParkingCarSerieDTO) adapterView.getItemAtPosition(i);

                // Posted before the activity check, so the choice reaches subscribers even when
                // the activity is already finishing.
                EventBus.getDefault().post(new GetBrandEvent(mCarBrand,item.getName(),item.getId()));
                // Broadcast and finish happen only while the activity is still attached and not
                // finishing.
                if(getActivity() != null && !getActivity().isFinishing()){
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(Constant.EH_LOCAL_ACTION_CHOOSE_FINISH_NOTIFIER));
                    getActivity().finish();
                }
            }
        });


    }

    /**
     * Selecting category 5 then 7 sends two requests; if the answer for 5 arrives last, its parent
     * id 5 does not equal mCategoryId 7 and it is dropped. equals compares the Long values, where
     * == could compare references.
     */
    private void onRequestComplete(RestRequestBase request,RestResponseBase response){
        // A late answer for a category picked before the current one is dropped.
        if (!mCategoryId.equals(((ListParkingCarSeriesCommand) request.getCommand()).getParentId())) {
            return;
        }
        // The cast assumes the only requests this handler completes are car-series listings issued
        // by onSelectCategoryEvent.
        ListParkingCarSeriesResponse carSeriesResponse = ((ListParkingCarSeriesRestResponse) response).getResponse();
        if(carSeriesResponse != null){
            List<ParkingCarSerieDTO> carSeries = carSeriesResponse.getCarSeries();
            // A null or empty series list adds nothing, but the loaded event below is still
            // posted.
            if(CollectionUtils.isNotEmpty(carSeries)){
                mSubCarSeries.addAll(carSeries);
                mAdapter.notifyDataSetChanged();
            }
        }

        // Posts true when nothing is shown, for example after a clear followed by an empty answer.
        EventBus.getDefault().post(new SubCategoryLoadedEvent(mAdapter.getCount() == 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCategoryEvent(SelectCategoryEvent event){
        if(event != null){
            // Clearing before the request keeps the previous category's series from showing while
            // the new answer is pending.
            mSubCarSeries.clear();
            mAdapter.notifyDataSetChanged();
            mCategoryId = event.id;
            mHandler.listParkingCarSeries(event.id);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops selection events from reaching the fragment once its views are
        // gone.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
