/*
 * Activity that only sets a default title, and only when the base class has not already set one in
 * mActionBarTitle.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * 园区企业 (route park-service/enterprises): the enterprises of the community.
 */
public class CommunityEnterprisesActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActionBarTitle == null) {
            setTitle("园区企业");
        }
    }
}
