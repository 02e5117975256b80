/*
 * Opens the two payslip routes without a logged-on user and checks that each starts its own
 * activity with the route's query values.
 */
package com.taltevo.android.oa.salary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltevo.android.AppTestRunner;
import com.taltevo.stub.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SalaryMainActivityTest {

    @Test
    public void thePayslipRoutesOpenTheirScreensWithWhatTheRouteHandsThem() throws Exception {
        // The screens object is built directly, and no settle follows each open, so the checks
        // read the activity as it stands right after it starts.
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("salary/payslip-list?displayName=我的工资条");
        assertEquals(SalaryMainActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().contains("我的工资条"));

        screens.open("salary/payslip-detail?payslipDetailId=5&salaryPeriod=2025年1月");
        assertEquals(SalaryDetailActivity.class, screens.front().getClass());
        // payslipDetailId arrives as a long extra; the default of 0 would show if it were missing.
        assertEquals(5L, screens.front().getIntent().getLongExtra("payslipDetailId", 0));
        assertTrue(screens.texts().toString(), screens.texts().contains("2025年1月"));
    }
}
