/*
 * Reads a vehicle verification record from the "json" extra, shows its plate and owner, and on
 * confirm sends the record's lot, plate, owner and enterprise name back as a verification request
 * of type IGNORE_REPEAT_UN_AUTHORIZED. When the request completes, the flow case id from the
 * response goes to ApplyCompleteActivity; a null response body passes null instead. This screen
 * then finishes, so Back does not land on a request that has already been sent.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.ParkingCarVerificationType;
import com.taltevo.rest.parking.RequestCarVerificationRestResponse;

/**
 * Hands a vehicle that is not yet verified in for verification; once the request is taken, the
 * completion screen shows its flow case.
 */
public class UploadVehicleActivity extends BaseFragmentActivity {

    /**
     * Non-null once onCreate gets past its check, which is why the click listener reads it without
     * testing for null.
     */
    private ParkingCarVerificationDTO mDTO;

    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, UploadVehicleActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_vehicle);
        mDTO = GsonHelper.fromJson(getIntent().getStringExtra("json"), ParkingCarVerificationDTO.class);
        // A missing or undecodable payload closes the screen before any view is filled or the
        // listener is set.
        if (mDTO == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_plate_number)).setText(mDTO.getPlateNumber());
        ((TextView) findViewById(R.id.tv_owner_name)).setText(mDTO.getPlateOwnerName());
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Every field comes from the record passed in, so the request repeats exactly what
                // was shown.
                mHandler.requestCarVerification(mDTO.getParkingLotId(), mDTO.getPlateNumber(), mDTO.getPlateOwnerName(),
                        mDTO.getRequestorEnterpriseName(), ParkingCarVerificationType.IGNORE_REPEAT_UN_AUTHORIZED.getCode());
            }
        });
    }

    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Passes request state changes on to the activity's own onRestStateChanged.
            UploadVehicleActivity.this.onRestStateChanged(request, state);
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
            ParkingCarVerificationDTO dto = ((RequestCarVerificationRestResponse) response).getResponse();
            // The flow case id is read only when the response body is present.
            ApplyCompleteActivity.actionActivity(UploadVehicleActivity.this, dto == null ? null : dto.getFlowCaseId());
            finish();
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
