/*
 * Confirmation screen shown after a parking vehicle application is submitted. It takes an optional
 * flow case id from the launching intent. Its confirm button opens that case's detail as the
 * applier in the parking recharge module, then closes this screen.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.parking.ParkingFlowConstant;

/**
 * 申请车辆完成（提交申请完成）
 */
public class ApplyCompleteActivity extends BaseFragmentActivity {

    /**
     * May be null when the launcher passed no id.
     */
    private Long flowCaseId;
    private TextView mBtnConfirm;

    public static void actionActivity(Context context, Long flowCaseId) {
        Intent intent = new Intent(context, ApplyCompleteActivity.class);
        intent.putExtra("flowCaseId", flowCaseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_complete);
        // Read as a Serializable because actionActivity stored it as a boxed Long.
        flowCaseId = (Long) getIntent().getSerializableExtra("flowCaseId");

        mBtnConfirm = (TextView) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A null case id is sent as 0. The user type is fixed to APPLIER and the module to
                // PARKING_RECHARGE_MODULE.
                Bundle bundle = FlowCaseSimpleDetailActivity.getFlowCaseDetailBundle(flowCaseId == null ? 0 : flowCaseId, FlowUserType.APPLIER.getCode(), ParkingFlowConstant.PARKING_RECHARGE_MODULE, (byte) 0, (byte) 0);
                FlowCaseSimpleDetailActivity.actionActivityForResult(ApplyCompleteActivity.this, bundle);
                // Finishing right after launching the detail screen removes this screen from the
                // back stack, so going back from the detail does not return here.
                finish();
            }
        });
    }
}
