/*
 * Lists the distinct plate numbers among the user's vehicle verifications for one lot. The request
 * is sent from onResume, so both the first display and every return from the manager screen fetch
 * a fresh list that replaces the old one. The lot id and lockable flag come from actionActivity,
 * and the lockable flag is only passed on to the manager screen. A tap ends the activity with
 * RESULT_OK.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Picks one of the user's vehicles bound to a parking lot; the chosen plate goes back to the
 * caller as "plateNumber". The vehicles themselves are managed in VehicleManagerActivity.
 */
public class ChooseVehicleActivity extends BaseFragmentActivity {

    /**
     * The request code the calling activity receives with the chosen plate; only callers that
     * start this screen through actionActivity get a result.
     */
    private static final int REQUEST_CODE_CHOOSE_VEHICLE = 1;

    private Long mParkingLotId;
    /**
     * Not used for this list; only forwarded to VehicleManagerActivity.
     */
    private boolean mIsLockable;
    /**
     * Backs the adapter by reference and is refilled in place on each load, so
     * notifyDataSetChanged is enough to show new content.
     */
    private List<String> mPlateNumbers = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Activity activity, Long parkingLotId, boolean isLockable) {
        Intent intent = new Intent(activity, ChooseVehicleActivity.class);
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("isLockable", isLockable);
        // Takes an Activity rather than a Context because startActivityForResult needs one.
        activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_VEHICLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_vehicle);
        // actionActivity stores the id as a boxed Long, so it is read back as Serializable; it is
        // null when absent.
        mParkingLotId = (Long) getIntent().getSerializableExtra("parkingLotId");
        mIsLockable = getIntent().getBooleanExtra("isLockable", false);

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mPlateNumbers);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent data = new Intent();
                // Row i maps directly to mPlateNumbers, the list the adapter wraps.
                data.putExtra("plateNumber", mPlateNumbers.get(i));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.tv_manage_vehicle).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                VehicleManagerActivity.actionActivity(ChooseVehicleActivity.this, mParkingLotId, mIsLockable);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so vehicles added in the manager show at once.
        mHandler.listParkingCarVerifications(mParkingLotId, null, null);
    }

    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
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
            // The cast holds because the verifications list is the only request this handler
            // sends.
            ListParkingCarVerificationsResponse verifications = ((ListParkingCarVerificationsRestResponse) response).getResponse();
            // Cleared first, so each reload replaces the list instead of appending to it.
            mPlateNumbers.clear();
            if (verifications != null && CollectionUtils.isNotEmpty(verifications.getRequests())) {
                for (ParkingCarVerificationDTO dto : verifications.getRequests()) {
                    // Several verifications can carry the same plate; records for A1, B2, A1 give
                    // the list A1, B2, in the order first seen.
                    if (!mPlateNumbers.contains(dto.getPlateNumber())) {
                        mPlateNumbers.add(dto.getPlateNumber());
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            // The empty text shows when the response is null, has no requests, or yields no
            // plates.
            findViewById(R.id.tv_empty).setVisibility(mPlateNumbers.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }
    };
}
