/*
 * Starts the lease publishing screen with the amount and area flags and the category id as extras,
 * and gives it a fixed title.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * 发布招租: a lease issuer's new listing for the category, with the amount and area flags of its
 * settings.
 */
public class PublishLeaseInfoActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Byte rentAmountFlag, Byte areaSearchFlag, Long categoryId) {
        Intent intent = new Intent(context, PublishLeaseInfoActivity.class);
        // The boxed Byte and Long values go in through the Serializable overload of putExtra, so a
        // null stays null.
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发布招租");
    }
}
