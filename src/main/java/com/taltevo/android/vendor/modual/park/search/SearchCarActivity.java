/*
 * Decodes a car location from the "json" extra and writes its plate, lot name and location into
 * three text views; actionActivity starts it with that extra.
 */
package com.taltevo.android.vendor.modual.park.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCarLocationDTO;

/**
 * Shows where a car stands in the parking lot.
 */
public class SearchCarActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, SearchCarActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_car);
        // When the decode yields null, the text views keep whatever the layout sets.
        ParkingCarLocationDTO dto = GsonHelper.fromJson(getIntent().getStringExtra("json"), ParkingCarLocationDTO.class);
        if (dto != null) {
            ((TextView) findViewById(R.id.tv_plate_number)).setText(dto.getPlateNumber());
            ((TextView) findViewById(R.id.tv_parking_lot)).setText(dto.getParkingLotName());
            ((TextView) findViewById(R.id.tv_location)).setText(dto.getLocation());
        }
    }
}
