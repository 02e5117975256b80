/*
 * Shows MyApprovalTaskFragment in R.id.content under a title that carries the number of waiting
 * approvals. actionActivity starts it with optional extras, and onCreate hands them to the
 * fragment as its arguments. Each ApprovalUnReadCountChangeEvent, received on the main thread,
 * rebuilds the title from the base title kept in mTitle.
 */
package com.taltevo.android.oa.approval.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import com.taltevo.android.oa.approval.fragment.MyApprovalTaskFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The approvals of the user, with the number waiting for them in the title.
 */
public class ApprovalMainActivity extends BaseFragmentActivity {

    /**
     * Base title without a count, kept so that each event rebuilds the title instead of appending
     * to the previous count.
     */
    private String mTitle;

    /**
     * When a bundle is given, its extras become the arguments of MyApprovalTaskFragment.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ApprovalMainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_main);
        // Falls back to approval_title when the base class has no action bar title.
        mTitle = mActionBarTitle == null ? getString(R.string.approval_title) : mActionBarTitle;
        setTitle(mTitle);
        // Only on first creation, so a fragment restored after recreation is not replaced by a new
        // one.
        if (savedInstanceState == null) {
            MyApprovalTaskFragment fragment = MyApprovalTaskFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalUnReadCountChangedEvent(ApprovalUnReadCountChangeEvent event) {
        Integer count = event.getCount();
        // A null or non-positive count shows the bare title, and larger counts cap at 999: 1200
        // gives mTitle + "(999)" and 5 gives mTitle + "(5)".
        setTitle(null != count && count > 0 ? mTitle + "(" + (count > 999 ? 999 : count) + ")" : mTitle);
    }
}
