/*
 * Chooses between two screens on creation: an intent with approvalId is handed on, extras and all,
 * to ApprovalActivity; otherwise the exception punch approval fragment fills the content.
 */
package com.taltevo.android.vendor.modual.attendanceapproval;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.approval.fragment.PunchExceptionApprovalFragment;

/**
 * 考勤审批 (route attendance/approval): with the approval and the exceptional punch that the punch
 * records hand on, its form to fill in; without them, the way to the punch records.
 */
public class MyAttendanceApprovalActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("approvalId")) {
            ApprovalActivity.actionActivity(this, getIntent().getExtras());
            // Finishing at once keeps this empty activity off the back stack.
            finish();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PunchExceptionApprovalFragment()).commit();
        }
    }
}
