/*
 * onCreate reads the case and module ids, picks the module's view mapping and button listener, and
 * requests the case detail. onRestComplete hands the detail to show, which rebuilds the field view
 * and one button per FlowButtonDTO. A click goes through onButtonClick. When a fired button's
 * reply arrives, a WorkflowEvent is posted, and onWorkflowEvent answers any such event by
 * requesting the detail again. The screen redraws from the server's answer instead of changing
 * itself. mDetail keeps the last detail shown, for the listener.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.rest.FlowFireButtonRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowCaseDetailByIdV2Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2RestResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * One workflow case to deal with, by its "flowCaseId" and "moduleId": the fields of the case in
 * the view of its module (CaseInfoViewMapping) and the buttons the user may fire. The module's
 * button listener handles a button first; one it leaves (0) is fired at the server. It shows the
 * case again whenever the case moves on.
 */
public class FlowCaseDetailActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * The two ids tell replies apart in onRestComplete, since every request on this screen reports
     * to that one callback.
     */
    private static final int REST_ID_DETAIL = 1;
    private static final int REST_ID_FIRE_BUTTON = 2;

    /**
     * Read once from the intent; it is 0 when the extra is missing and is sent as is in both
     * requests.
     */
    private long mFlowCaseId;
    private TextView mTvFlowCase;
    private LinearLayout mLayoutCaseInfo;
    private LinearLayout mLayoutButtons;
    /**
     * Null until the first detail arrives; buttons only exist after show has set it, so the
     * listener always receives it.
     */
    private FlowCaseDetailDTOV2 mDetail;
    private CaseInfoViewMapping mMapping;
    private BaseOnWorkflowButtonListener mButtonListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_case_detail);
        mFlowCaseId = getIntent().getLongExtra("flowCaseId", 0L);
        mTvFlowCase = (TextView) findViewById(R.id.tv_flow_case);
        mLayoutCaseInfo = (LinearLayout) findViewById(R.id.layout_case_info);
        mLayoutButtons = (LinearLayout) findViewById(R.id.layout_buttons);
        mTvFlowCase.setText(getString(R.string.flow_case_name, mFlowCaseId));
        // A missing module id reads as 0; show falls back to DEFAULT whenever the chosen mapping
        // makes no view.
        mMapping = CaseInfoViewMapping.fromCode(getIntent().getLongExtra("moduleId", 0L));
        mButtonListener = CaseInfoViewMapping.newIntanceListener(mMapping);
        // a listener that waits for events of its own (the payment of a reservation) hears them
        // while the screen lives
        if (hasSubscriber(mButtonListener)) {
            EventBus.getDefault().register(mButtonListener);
        }
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Checks isRegistered because onCreate registered the listener only when it has a
        // @Subscribe method.
        if (mButtonListener != null && EventBus.getDefault().isRegistered(mButtonListener)) {
            EventBus.getDefault().unregister(mButtonListener);
        }
        super.onDestroy();
    }

    private static boolean hasSubscriber(Object listener) {
        if (listener != null) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each call sends a new detail request, and its reply reaches show through onRestComplete.
     */
    public void refresh() {
        GetFlowCaseDetailByIdV2Command cmd = new GetFlowCaseDetailByIdV2Command();
        cmd.setFlowCaseId(mFlowCaseId);
        GetFlowCaseDetailByIdV2Request request = new GetFlowCaseDetailByIdV2Request(this, cmd);
        request.setId(REST_ID_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void show(FlowCaseDetailDTOV2 detail) {
        mDetail = detail;
        // The case title replaces the id-based text set in onCreate.
        mTvFlowCase.setText(detail.getTitle());
        // A new view is made on every refresh and given all the intent extras, so module-specific
        // extras reach it.
        BaseCaseInfoView caseInfoView = CaseInfoViewMapping.newInstanceView(mMapping, this, getIntent().getExtras());
        if (caseInfoView == null) {
            caseInfoView = CaseInfoViewMapping.newInstanceView(CaseInfoViewMapping.DEFAULT, this, getIntent().getExtras());
        }
        // Old fields and buttons are removed first, so a refresh replaces them rather than
        // appending; a null button list leaves no buttons at all.
        mLayoutCaseInfo.removeAllViews();
        mLayoutCaseInfo.addView(caseInfoView.getView(detail));
        mLayoutButtons.removeAllViews();
        if (detail.getButtons() != null) {
            for (final FlowButtonDTO buttonDTO : detail.getButtons()) {
                Button button = new Button(this);
                button.setText(buttonDTO.getButtonName());
                button.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View view) {
                        // Each listener holds its own buttonDTO from the loop, so a click fires
                        // the button it was made for.
                        onButtonClick(buttonDTO);
                    }
                });
                mLayoutButtons.addView(button);
            }
        }
    }

    private void onButtonClick(FlowButtonDTO buttonDTO) {
        // A non-zero result, e.g. 1 from a listener that handles a payment button itself, stops
        // here; with 0 or no listener, the button is fired at the server by its id.
        if (mButtonListener != null && mButtonListener.onWorkflowButtonClick(this, buttonDTO, mDetail) != 0) {
            return;
        }
        FlowFireButtonCommand cmd = new FlowFireButtonCommand();
        cmd.setButtonId(buttonDTO.getId());
        cmd.setFlowCaseId(mFlowCaseId);
        FlowFireButtonRequest request = new FlowFireButtonRequest(this, cmd);
        request.setId(REST_ID_FIRE_BUTTON);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        FlowCaseDetailDTOV2 detail = ((GetFlowCaseDetailByIdV2RestResponse) response).getResponse();
        // The reply to a fired button is never drawn here; only a detail reply that carries a body
        // reaches show, and a null detail leaves the screen as it was.
        if (request.getId() == REST_ID_FIRE_BUTTON) {
            // the lists and every screen of the case show where it stands now
            EventBus.getDefault().post(new WorkflowEvent());
        } else if (detail != null) {
            show(detail);
        }
        return true;
    }

    /**
     * Runs on the main thread because refresh leads to views being rebuilt; any WorkflowEvent,
     * including one this screen posted, triggers a new detail request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowEvent(WorkflowEvent event) {
        refresh();
    }
}
