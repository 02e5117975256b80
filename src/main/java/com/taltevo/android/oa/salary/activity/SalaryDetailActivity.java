package com.taltevo.android.oa.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The payslip detail (route salary/payslip-detail): no salary API is known, so it shows its title.
 */
public class SalaryDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SalaryDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
