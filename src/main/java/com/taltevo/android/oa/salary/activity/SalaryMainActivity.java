/*
 * Starts a screen that only titles itself from the displayName extra in the caller's bundle. It
 * falls back to the fixed payslip title 工资条 when Utils.isNullString judges that extra empty.
 */
package com.taltevo.android.oa.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.tools.Utils;

/**
 * The payslip list (route salary/payslip-list): no salary API is known, so it shows the title
 * that the route hands it ("displayName").
 */
public class SalaryMainActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SalaryMainActivity.class);
        // A null bundle starts the screen with no extras, which leads to the fallback title.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("displayName");
        setTitle(Utils.isNullString(title) ? "工资条" : title);
    }
}
