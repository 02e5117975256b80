/*
 * Activity that only sets a default title, and only when the base class has not already set one in
 * mActionBarTitle.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * 园区地图 (route community-map/main): the map of the community.
 */
public class CommunityMapActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActionBarTitle == null) {
            setTitle("园区地图");
        }
    }
}
