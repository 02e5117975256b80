/*
 * Hosts ApplySettledFragment for the intent's categoryId, 0 when absent, adding it on first
 * creation only.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ApplySettledFragment;

/**
 * The buildings that take tenants (route park-service/settle-building-list, long communityId and
 * categoryId).
 */
public class BuildingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = ApplySettledFragment.newInstance(getIntent().getLongExtra("categoryId", 0));
            // communityId goes into the fragment's arguments only when the intent has it, so its
            // absence stays visible to the fragment; this is done before the commit, while the
            // fragment is not yet added.
            if (getIntent().hasExtra("communityId")) {
                fragment.getArguments().putLong("communityId", getIntent().getLongExtra("communityId", 0));
            }
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
