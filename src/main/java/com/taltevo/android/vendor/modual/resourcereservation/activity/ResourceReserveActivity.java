/*
 * Hosts ReserveFragment in the content view and passes it a copy of every launch extra, or an
 * empty bundle when there are none.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ReserveFragment;

/**
 * Books a resource (route "resource-reservation/booking"): ReserveFragment looks up the site of
 * the "rentalSiteID" extra and shows its times to choose.
 */
public class ResourceReserveActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            ReserveFragment fragment = new ReserveFragment();
            // The fragment always gets a non-null bundle, even when the intent has no extras.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
