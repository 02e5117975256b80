/*
 * Launched through actionActivity with a lot id, a resource type id and an optional VIP parking
 * URL. It lays out activity_order_record and places a VIPReserveFragment for that lot and type
 * into R.id.container. The reserve button opens the URL through UrlHandler. The URL is read once
 * in onCreate and kept in a field for the click handler.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.vipparking.VIPReserveFragment;

/**
 * The VIP parking orders of one lot, with the way to reserve another space at the lot's VIP
 * parking page.
 */
public class OrderRecordActivity extends BaseFragmentActivity {

    private String mVIPParkingUrl;

    public static void actionActivity(Context context, Long parkingLotId, long resourceTypeId, String vipParkingUrl) {
        Intent intent = new Intent(context, OrderRecordActivity.class);
        // parkingLotId is a boxed Long, so it is stored as a Serializable extra and read back with
        // getSerializableExtra, which keeps a null id null.
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("resourceTypeId", resourceTypeId);
        intent.putExtra("vipParkingUrl", vipParkingUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_record);
        mVIPParkingUrl = getIntent().getStringExtra("vipParkingUrl");

        View reserve = findViewById(R.id.tv_reserve);
        // With no URL there is nowhere to reserve, so the button is hidden instead of wired.
        if (Utils.isNullString(mVIPParkingUrl)) {
            reserve.setVisibility(View.GONE);
        } else {
            reserve.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    UrlHandler.redirect(OrderRecordActivity.this, mVIPParkingUrl);
                }
            });
        }

        // Only on first creation, so a restored fragment is not replaced. A missing resourceTypeId
        // reaches the fragment as 0L.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, VIPReserveFragment.newInstance(
                            (Long) getIntent().getSerializableExtra("parkingLotId"),
                            getIntent().getLongExtra("resourceTypeId", 0L)))
                    .commit();
        }
    }
}
