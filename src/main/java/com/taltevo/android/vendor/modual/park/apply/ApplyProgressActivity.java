/*
 * Shows the parking lot id it was started with in the lot field.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The monthly card applications made at one parking lot.
 */
public class ApplyProgressActivity extends BaseFragmentActivity {

    /**
     * A Long argument binds to the Serializable overload of putExtra, so the id is stored as a
     * Serializable object, which is why onCreate reads it back with getSerializableExtra.
     */
    public static void actionActivity(Context context, Long parkingLotId) {
        Intent intent = new Intent(context, ApplyProgressActivity.class);
        intent.putExtra("parkingLotId", parkingLotId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_progress);
        ((TextView) findViewById(R.id.tv_parking_lot)).setText(
                String.valueOf(getIntent().getSerializableExtra("parkingLotId")));
    }
}
