package com.taltevo.android.vendor.modual.workflow;

import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One workflow case to deal with, by its "flowCaseId" and "moduleId". It shows the case again
 * whenever the case moves on.
 */
public class FlowCaseDetailActivity extends BaseFragmentActivity {

    private long mFlowCaseId;
    private TextView mTvFlowCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_case_detail);
        mFlowCaseId = getIntent().getLongExtra("flowCaseId", 0L);
        mTvFlowCase = (TextView) findViewById(R.id.tv_flow_case);
        refresh();
    }

    public void refresh() {
        mTvFlowCase.setText(getString(R.string.flow_case_name, mFlowCaseId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowEvent(WorkflowEvent event) {
        refresh();
    }
}
