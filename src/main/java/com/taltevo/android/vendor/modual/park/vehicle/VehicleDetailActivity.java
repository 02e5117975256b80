/*
 * Shows one parking vehicle verification record, passed in as JSON, and lets the user go on to
 * submit it for verification. A caller starts the screen through actionActivity with the record
 * serialized to a string. onCreate parses that string back into mDTO, fills the text views from
 * the fields that are present, and moves the scene view from loading to loaded. The apply button
 * serializes mDTO again, hands it to UploadVehicleActivity and closes this screen.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VehicleDetailActivity extends BaseFragmentActivity {

    private ParkingCarVerificationDTO mDTO;
    /**
     * Shared by every instance and used only from onCreate. It gives minute precision in
     * year-month-day hour:minute order.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private TextView mTvPlateNumber;
    private TextView mTvOwnerName;
    private TextView mTvVendorName;
    private TextView mTvOwnerPhone;
    private TextView mTvCreateTime;
    private SubmitTextView mBtnApply;
    private String json;
    private FrameLayout mFrameRoot;
    private LinearLayout mContentContainer;
    private UiSceneView mUiSceneView;

    /**
     * The json argument should be a GSON form of ParkingCarVerificationDTO. It travels under the
     * "json" extra, which onCreate reads back with the same key.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, VehicleDetailActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        mTvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        mTvOwnerName = (TextView) findViewById(R.id.tv_owner_name);
        mTvVendorName = (TextView) findViewById(R.id.tv_vendor_name);
        mTvOwnerPhone = (TextView) findViewById(R.id.tv_owner_phone);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mBtnApply = (SubmitTextView) findViewById(R.id.btn_apply_to_verify);
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        // The scene view is built around the content container, and its view is added to the root
        // frame so it can switch between the loading and loaded scenes set further down.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());
        mBtnApply.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                // While mDTO is null, a tap on the button does nothing.
                if (mDTO != null) {
                    String json = GsonHelper.toJson(mDTO);
                    UploadVehicleActivity.actionActivity(VehicleDetailActivity.this, json);
                    // Closing here means that going back from the upload screen skips this detail
                    // page.
                    VehicleDetailActivity.this.finish();
                }
            }
        });

        // Parsing and filling run synchronously in this same call, so the loaded scene set at the
        // end follows right away, even when mDTO is null and no field was filled.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        json = getIntent().getStringExtra("json");
        mDTO = GsonHelper.fromJson(json, ParkingCarVerificationDTO.class);

        if (mDTO != null) {
            // A field that is null or blank leaves the layout's own text in the view.
            if (!Utils.isNullString(mDTO.getPlateNumber()))
                mTvPlateNumber.setText(mDTO.getPlateNumber());

            if (!Utils.isNullString(mDTO.getPlateOwnerName()))
                mTvOwnerName.setText(mDTO.getPlateOwnerName());

            // A missing enterprise name hides the whole company row instead of showing it blank.
            if (!Utils.isNullString(mDTO.getRequestorEnterpriseName()))
                mTvVendorName.setText(mDTO.getRequestorEnterpriseName());
            else
                findViewById(R.id.company_container).setVisibility(View.GONE);

            if (!Utils.isNullString(mDTO.getPlateOwnerPhone())) {
                mTvOwnerPhone.setText(mDTO.getPlateOwnerPhone());

                // The number can only be tapped when it is present. The tap reads the number from
                // mDTO again at that moment.
                mTvOwnerPhone.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        DeviceUtils.call(VehicleDetailActivity.this, mDTO.getPlateOwnerPhone());
                    }
                });
            }

            // Without a create time, the view keeps the layout's text.
            if (mDTO.getCreateTime() != null)
                mTvCreateTime.setText(FORMAT.format(mDTO.getCreateTime()));
        }

        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }
}
