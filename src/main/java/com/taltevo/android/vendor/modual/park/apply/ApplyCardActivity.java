/*
 * Collects a monthly card application. The launching intent carries the lot as JSON, the plate and
 * the card type id. The brand field opens BrandCategoryActivity, whose pick arrives as a
 * GetBrandEvent and is kept in mBrand. nextStep checks the form and forwards everything, with an
 * empty attachment list, to UploadVehicleLicenseActivity. A local broadcast of
 * Constant.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER finishes this screen; the receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.constant.Constant;
import com.taltevo.android.vendor.modual.park.model.UploadAttachment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.parking.ParkingLotDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Applies for a monthly card of a parking lot for one plate: the applicant, the identity card and
 * the car picked in BrandCategoryActivity (the identity card step). The next step,
 * UploadVehicleLicenseActivity, gets them as extras; the last step hands the application in and
 * broadcasts the end of the upload, which closes this screen too.
 */
public class ApplyCardActivity extends BaseFragmentActivity {

    private EditText mEtPlateNumber;
    private EditText mEtName;
    private EditText mEtIdentityCard;
    private EditText mEtCarColor;
    private TextView mTvCarBrand;
    /**
     * Null until a series is picked; nextStep refuses to go on while it is null.
     */
    private GetBrandEvent mBrand;

    /**
     * The keys "json", "plateNumber" and "cardTypeId" are the ones onCreate and nextStep read
     * back, so they must change together.
     */
    public static void actionActivity(Context context, String parkingLotJson, String plateNumber, String cardTypeId) {
        Intent intent = new Intent(context, ApplyCardActivity.class);
        intent.putExtra("json", parkingLotJson);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("cardTypeId", cardTypeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card);
        ParkingLotDTO parkingLotDTO = GsonHelper.fromJson(getIntent().getStringExtra("json"), ParkingLotDTO.class);
        // When GsonHelper returns null, the lot name is left as the layout has it.
        if (parkingLotDTO != null) {
            ((TextView) findViewById(R.id.tv_parking_lot)).setText(parkingLotDTO.getName());
        }
        mEtPlateNumber = (EditText) findViewById(R.id.et_car_no);
        mEtPlateNumber.setText(getIntent().getStringExtra("plateNumber"));
        mEtName = (EditText) findViewById(R.id.et_car_owner_name);
        mEtIdentityCard = (EditText) findViewById(R.id.et_identity_card);
        mEtCarColor = (EditText) findViewById(R.id.et_car_color);
        mTvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
        mTvCarBrand.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                startActivity(new Intent(ApplyCardActivity.this, BrandCategoryActivity.class));
            }
        });
        findViewById(R.id.btn_next_step).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                nextStep();
            }
        });
        // The receiver field is initialised before onCreate runs, so it is ready to register here;
        // onDestroy unregisters the same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mUploadFinishReceiver,
                new IntentFilter(Constant.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER));
    }

    /**
     * Checks run in the order plate, owner name, brand; the first one that fails shows its toast
     * and nothing else happens. Identity card and car colour are optional and are passed as
     * trimmed text, possibly empty.
     */
    private void nextStep() {
        String plateNumber = mEtPlateNumber.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        if (Utils.isNullString(plateNumber)) {
            ToastManager.show(this, R.string.car_no_input_tips);
        } else if (Utils.isNullString(name)) {
            ToastManager.show(this, R.string.car_owner_name_not_null_tips);
        } else if (mBrand == null) {
            ToastManager.show(this, R.string.park_car_brand_hint);
        } else {
            Bundle extras = new Bundle();
            // The lot JSON and card type id are forwarded exactly as they came in; only the form
            // fields are trimmed.
            extras.putString(Constant.DATA_EXTRA_NAME, getIntent().getStringExtra("json"));
            extras.putString(Constant.CARD_TYPE_ID_EXTRA_NAME, getIntent().getStringExtra("cardTypeId"));
            extras.putString(Constant.PLATE_NUMBER_EXTRA_NAME, plateNumber);
            extras.putString(Constant.NAME_EXTRA_NAME, name);
            extras.putString(Constant.IDENTITY_CARD_EXTRA_NAME, mEtIdentityCard.getText().toString().trim());
            extras.putString(Constant.CAR_BRAND_EXTRA_NAME, mBrand.brand);
            extras.putLong(Constant.CAR_SERIES_ID_EXTRA_NAME, mBrand.seriesId);
            extras.putString(Constant.CAR_SERIES_NAME_EXTRA_NAME, mBrand.series);
            extras.putString(Constant.CAR_COLOR_EXTRA_NAME, mEtCarColor.getText().toString().trim());
            // Starts the next step with an empty attachment list for it to fill.
            UploadVehicleLicenseActivity.actionActivity(this, extras, new ArrayList<UploadAttachment>());
        }
    }

    private BroadcastReceiver mUploadFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the broadcast manager from holding on to this
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUploadFinishReceiver);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        if (event != null) {
            mBrand = event;
            mTvCarBrand.setText(event.brand + " " + event.series);
        }
    }
}
