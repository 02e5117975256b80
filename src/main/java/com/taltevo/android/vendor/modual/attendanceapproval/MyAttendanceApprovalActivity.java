package com.taltevo.android.vendor.modual.attendanceapproval;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.fragment.PunchExceptionApprovalFragment;

/**
 * 考勤审批 (route attendance/approval): the punch exceptions to have approved.
 */
public class MyAttendanceApprovalActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PunchExceptionApprovalFragment()).commit();
        }
    }
}
