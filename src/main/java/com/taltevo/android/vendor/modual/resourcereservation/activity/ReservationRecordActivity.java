/*
 * Hosts an OrderRecordFragment in a frame built in code, for the resource type id passed to
 * actionActivity.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.resourcereservation.RentalConstant;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.OrderRecordFragment;

/**
 * The reservation orders of one resource type.
 */
public class ReservationRecordActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Byte payMode, Long resourceTypeId) {
        Intent intent = new Intent(context, ReservationRecordActivity.class);
        intent.putExtra(RentalConstant.KEY_PAY_MODE, payMode);
        intent.putExtra(RentalConstant.KEY_RESOURCE_TYPE_ID, resourceTypeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("预订记录");
        FrameLayout container = new FrameLayout(this);
        // The frame gets R.id.content so that the transaction below can find it by that id.
        container.setId(R.id.content);
        setContentView(container);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // A missing resource type id becomes 0 before it reaches the fragment.
            long resourceTypeId = getIntent().getLongExtra(RentalConstant.KEY_RESOURCE_TYPE_ID, 0L);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, OrderRecordFragment.newInstance(resourceTypeId))
                    .commit();
        }
    }
}
