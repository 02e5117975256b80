/*
 * Hosts a LaunchPadItemsView for the /home location, built on an empty layout group, inside a
 * ScrollView, and ties the items view's life to the activity's onCreate and onDestroy.
 */
package com.taltevo.android.modual.business.activity;

import android.os.Bundle;
import android.widget.ScrollView;

import com.android.taltevo.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.view.LaunchPadItemsView;

/**
 * 应用管理 (route "launcher/app-store"): every app of the home launch pad.
 */
public class AppManagementActivity extends BaseFragmentActivity {
    private LaunchPadItemsView mItemsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title the activity already holds is kept; the default title applies only while
        // mActionBarTitle is still null.
        if (mActionBarTitle == null) {
            setTitle(R.string.app_management_title);
        }
        mItemsView = new LaunchPadItemsView(this, new LaunchPadLayoutGroupDTO(), "/home");
        mItemsView.onCreate();
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(mItemsView.getView());
        setContentView(scrollView);
    }

    @Override
    protected void onDestroy() {
        // Pairs with mItemsView.onCreate() in onCreate.
        mItemsView.onDestroy();
        super.onDestroy();
    }
}
