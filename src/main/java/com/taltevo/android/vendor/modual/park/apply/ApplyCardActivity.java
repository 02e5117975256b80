package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingLotDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Applies for a monthly card of a parking lot for one plate: the lot, the plate, and the car picked
 * in BrandCategoryActivity.
 */
public class ApplyCardActivity extends BaseFragmentActivity {

    private TextView mTvCarBrand;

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
        if (parkingLotDTO != null) {
            ((TextView) findViewById(R.id.tv_parking_lot)).setText(parkingLotDTO.getName());
        }
        ((TextView) findViewById(R.id.tv_plate_number)).setText(getIntent().getStringExtra("plateNumber"));
        mTvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
        mTvCarBrand.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                startActivity(new Intent(ApplyCardActivity.this, BrandCategoryActivity.class));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        if (event != null) {
            mTvCarBrand.setText(event.brand + " " + event.series);
        }
    }
}
