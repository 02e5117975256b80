/*
 * Starts a screen whose only behaviour is to title itself with the salaryPeriod extra.
 * actionActivity copies the caller's bundle into the intent, so that extra must be in it; no
 * layout is set here.
 */
package com.taltevo.android.oa.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The payslip detail (route salary/payslip-detail): no salary API is known, so it shows the
 * period that the route hands it ("salaryPeriod") as its title; "payslipDetailId" names the slip.
 */
public class SalaryDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SalaryDetailActivity.class);
        // A null bundle is allowed and starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra passes null to setTitle; there is no fallback title here, unlike
        // SalaryMainActivity.
        setTitle(getIntent().getStringExtra("salaryPeriod"));
    }
}
