/*
 * Copies whatever extras the previous step built onto its own intent and shows the plate number
 * from them. On confirm it opens the workflow case named by the flow case id extra, as its applier
 * in the parking recharge module, then closes.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.constant.Constant;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.parking.ParkingFlowConstant;

/**
 * The last step of a monthly card application: the application has been handed in for the plate
 * given in the extras of the earlier steps. Its progress is the case that the application started,
 * which the button opens as ApplyCompleteActivity opens a vehicle's.
 */
public class UploadSuccessActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, UploadSuccessActivity.class);
        // A null bundle just starts the screen with no extras, so the plate shows empty and
        // confirm only closes.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_success);
        ((TextView) findViewById(R.id.tv_plate_number)).setText(getIntent().getStringExtra("plateNumber"));
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Read as a Serializable and cast to Long; when it is absent, no case opens and
                // the button only closes the screen.
                Long flowCaseId = (Long) getIntent().getSerializableExtra(Constant.FLOW_CASE_ID_EXTRA_NAME);
                if (flowCaseId != null) {
                    FlowCaseSimpleDetailActivity.actionActivityForResult(UploadSuccessActivity.this, FlowCaseSimpleDetailActivity.getFlowCaseDetailBundle(
                            flowCaseId, FlowUserType.APPLIER.getCode(), ParkingFlowConstant.PARKING_RECHARGE_MODULE, (byte) 0, (byte) 0));
                }
                // Finishes in both cases, so going back from the case detail does not return here.
                finish();
            }
        });
    }
}
