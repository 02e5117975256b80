/*
 * Handles workflow buttons for resource reservation cases: showing offline payment info, starting
 * payment for an unpaid bill, or letting the user change an unpaid order's amount.
 * onWorkflowButtonClick reads the case's custom object JSON and its current node params, which
 * hold a payment state such as "paid" or "unpaid", and picks an action by button step type.
 * Payment and amount changes go out as REST requests whose replies come back in onRestComplete,
 * keyed by request id. A pay-info reply stores the order number in mOrderNo and hands the order to
 * the pay manager. Payment results then arrive as events in onPaymentNotifyEvent, which only acts
 * on the stored order number. The activity saved on each click is what later callbacks use to
 * finish or refresh the screen.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.rest.ChangeRentalBillPayInfoRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.GetRentalBillPayInfoRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.GetRentalBillPayInfoV2Request;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.rentalv2.ChangeRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoRestResponse;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoV2RestResponse;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源预约：根据流程节点处理按钮事件
 */
public class OnReservationWorkflowButtonListener implements BaseOnWorkflowButtonListener, RestCallback{
    private static final String TAG = OnReservationWorkflowButtonListener.class.getSimpleName();

    /**
     * Request ids that let onRestComplete tell the three request kinds apart; each request is
     * tagged with one before it is sent.
     */
    private static final int GET_RENTAL_BILE_PAY_INFO = 1;
    private static final int GET_RENTAL_BILE_PAY_INFO_V2 = 2;
    private static final int CHANGE_RENTAL_BILL_PAY_INFO_REQUEST_ID = 3;

    private Activity mContext;
    private FlowButtonDTO mButtonDTO;
    private AlertDialog mAlertDialog;
    /**
     * Order number of the last payment started; set in onRestComplete and matched against incoming
     * payment events.
     */
    private String mOrderNo;

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity context, FlowButtonDTO buttonDTO, Object bean) {
        // Starts at -1 and doubles as the selector for the switches below: "paid" sets it to 0,
        // "unpaid" to 1, and any other state leaves it at -1, which reaches no case and returns 0.
        int type = -1;
        if (null != buttonDTO && null != bean) {
            Long moduleId = null;
            String customObject = null;
            String currNodeParams = null;
            if (bean instanceof FlowCaseBriefDTO) {
                FlowCaseBriefDTO flowCaseDTO = (FlowCaseBriefDTO) bean;
                moduleId = flowCaseDTO.getModuleId();
                customObject = flowCaseDTO.getCustomObject();
                currNodeParams = flowCaseDTO.getCurrNodeParams();
            }else {
                FlowCaseDetailDTOV2 flowCaseDTOV2 = (FlowCaseDetailDTOV2) bean;
                moduleId = flowCaseDTOV2.getModuleId();
                customObject = flowCaseDTOV2.getCustomObject();
                currNodeParams = flowCaseDTOV2.getCurrNodeParams();
            }

            // Each guard below returns 0, so the caller sees the same code for missing data as for
            // an action not handled here.
            if (null == moduleId) {
                return 0;
            }
            // Saved before the later checks; payment events, REST replies and the amount dialog
            // all use this activity afterwards.
            this.mContext = context;

            if (null == buttonDTO.getFlowStepType()) {
                return 0;
            }

            if (null == currNodeParams) {
                return 0;
            }
            if (Utils.isNullString(currNodeParams)) {
                return 0;
            }
            if (Utils.isNullString(customObject)) {
                return 0;
            }

            if (buttonDTO.getFlowStepType().equalsIgnoreCase(FlowStepType.REMINDER_STEP.getCode())
                    || buttonDTO.getFlowStepType().equalsIgnoreCase(FlowStepType.SUPERVISE.getCode())) {
                // Matching ignores case: "Unpaid" lowers to "unpaid" and selects type 1.
                switch (currNodeParams.toLowerCase()) {
                    //已支付
                    case "paid":
                        type = 0;
                        break;
                    //未支付
                    case "unpaid":
                        type = 1;
                        break;
                    default:
                        break;
                }

                switch (type) {
                    case 0:
                        try {
                            JSONObject jsonObject = new JSONObject(customObject);
                            // Without an offlinePayInfo key nothing is shown and 0 is returned.
                            if (jsonObject.has("offlinePayInfo")) {
                                String message = jsonObject.optString("offlinePayInfo");
                                // Built only on first use; later clicks show the same dialog again
                                // without setting a new message.
                                if (null == mAlertDialog) {
                                    mAlertDialog = new AlertDialog.Builder(context)
                                            .setMessage(message)
                                            .setPositiveButton("确定", null)
                                            .create();
                                }
                                mAlertDialog.show();
                                return 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(customObject);
                            if (jsonObject.has("orderId")) {
                                String orderId = jsonObject.optString("orderId");
                                if (!Utils.isNullString(orderId)) {
                                    // orderId is read from the JSON as a string and parsed here
                                    // into the id the pay-info request sends.
                                    long id = Long.parseLong(orderId);
                                    getRentalBillPayInfo(context, id);
                                    return 1;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Returns 1 even when the JSON has no usable orderId or fails to parse.
                        return 1;
                    default:
                        break;
                }
            } else if(buttonDTO.getFlowStepType().equalsIgnoreCase(FlowStepType.NO_STEP.getCode())) {
                switch (currNodeParams.toLowerCase()) {
                    case "unpaid":
                        type = 1;
                        break;
                    default:
                        break;
                }
                switch (type) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(customObject);
                            // optLong yields 0 when the key is missing or not a number, and that 0
                            // is then sent as the order id.
                            long orderId= jsonObject.optLong("orderId");
                            ZlInputDialog inputDialog = new ZlInputDialog(mContext, "订单金额", "请输入订单金额", null, true, 10, true);
                            inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            inputDialog.setDecimalPoint(true);
                            inputDialog.setNegativeButton("取消", null);
                            inputDialog.setPositiveButton("确定", new ZlInputDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(ZlInputDialog source, int id) {
                                    // Empty input sends no request.
                                    if (!Utils.isNullString(source.getContent())) {
                                        String content = source.getContent().trim();
                                        // A trailing point such as "12." becomes "12.0", which
                                        // parses to 12.0 and, after the step below, 1200 cents.
                                        if (content.endsWith(".")) {
                                            content = content + "0";
                                        }
                                        // 金额以分为单位提交
                                        double amount = Double.parseDouble(content) * 100;
                                        // Rounded to the nearest cent: "0.29" * 100 gives
                                        // 28.999999999999996 in double arithmetic, which becomes
                                        // 29 cents.
                                        changeRentalBillPayInfo(mContext, orderId, Math.round(amount));
                                    }
                                }
                            });
                            inputDialog.show();
                            // -1 tells the caller the result comes later, through the dialog and a
                            // REST reply.
                            return -1;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return 0;
    }

    private void getRentalBillPayInfo(Context context, Long id) {
        GetRentalBillPayInfoCommand cmd = new GetRentalBillPayInfoCommand();
        cmd.setId(id);
        // Payment platform 1 uses the V2 request, which sends a client app name and replies with a
        // PreOrderDTO; any other platform uses the first request, which replies with a
        // CommonOrderDTO.
        if (StaticUtils.currentPaymentPlatform() == 1) {
            cmd.setClientAppName("Android_ShuMiYuanPark");
            GetRentalBillPayInfoV2Request getRentalBillPayInfoV2Request = new GetRentalBillPayInfoV2Request(context, cmd);
            getRentalBillPayInfoV2Request.setRestCallback(this);
            getRentalBillPayInfoV2Request.setId(GET_RENTAL_BILE_PAY_INFO_V2);
            RestRequestManager.addRequest(getRentalBillPayInfoV2Request.call(), this);
        } else {
            GetRentalBillPayInfoRequest getRentalBillPayInfoRequest = new GetRentalBillPayInfoRequest(context, cmd);
            getRentalBillPayInfoRequest.setRestCallback(this);
            getRentalBillPayInfoRequest.setId(GET_RENTAL_BILE_PAY_INFO);
            RestRequestManager.addRequest(getRentalBillPayInfoRequest.call(), this);
        }
    }

    private void changeRentalBillPayInfo(Context context, Long id, Long amount) {
        ChangeRentalBillPayInfoCommand cmd = new ChangeRentalBillPayInfoCommand();
        cmd.setId(id);
        cmd.setAmount(amount);
        ChangeRentalBillPayInfoRequest changeRentalBillPayInfoRequest = new ChangeRentalBillPayInfoRequest(context, cmd);
        changeRentalBillPayInfoRequest.setRestCallback(this);
        changeRentalBillPayInfoRequest.setId(CHANGE_RENTAL_BILL_PAY_INFO_REQUEST_ID);
        // The reply lands in onRestComplete, which refreshes the case detail screen when the saved
        // activity is a FlowCaseDetailActivity.
        RestRequestManager.addRequest(changeRentalBillPayInfoRequest.call(), this);
    }

    /**
     * Runs on the main thread, as the dialogs it shows need. Events for other orders, or any
     * arriving before a payment was started here, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (!Utils.isNullString(mOrderNo) && mOrderNo.equals(event.getOrderNo())) {
            // Status 0 closes the activity; -2 (cancelled) shows a notice and closes on confirm;
            // -1 (failed) shows a notice and leaves the screen open so the user can retry; other
            // values do nothing.
            if (event.getStatus() == 0) {
                mContext.finish();
            }else if (event.getStatus() == -2){
                new AlertDialog.Builder(mContext).setMessage("您已取消支付").setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mContext.finish();
                    }
                }).create().show();
            } else if (event.getStatus() == -1) {
                new AlertDialog.Builder(mContext).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();

            }
        }
    }



    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case GET_RENTAL_BILE_PAY_INFO_V2 :
                // The cast matches the request id, since this id is only set on the request type
                // that yields this response.
                PreOrderDTO preOrderDTO = ((GetRentalBillPayInfoV2RestResponse)response).getResponse();
                if (null != preOrderDTO) {
                    // On this path the commit token, not an order number, is what later payment
                    // events are matched against.
                    mOrderNo = preOrderDTO.getOrderCommitToken();
                    ZlPayManager.getInstance().pay(mContext, preOrderDTO);
                }
                break;
            case GET_RENTAL_BILE_PAY_INFO :
                CommonOrderDTO commonOrderDTO = ((GetRentalBillPayInfoRestResponse)response).getResponse();
                if (null != commonOrderDTO) {
                    mOrderNo = commonOrderDTO.getOrderNo();
                    // Copies the server order fields into the pay manager's order type; totalFee
                    // is turned into a string.
                    ZlPayOrderInfoDTO payOrderInfoDTO = new ZlPayOrderInfoDTO();
                    payOrderInfoDTO.orderType = commonOrderDTO.getOrderType();
                    payOrderInfoDTO.subject = commonOrderDTO.getSubject();
                    payOrderInfoDTO.body = commonOrderDTO.getBody();
                    payOrderInfoDTO.totalFee = String.valueOf(commonOrderDTO.getTotalFee());
                    payOrderInfoDTO.orderNo = commonOrderDTO.getOrderNo();
                    payOrderInfoDTO.signature = commonOrderDTO.getSignature();
                    payOrderInfoDTO.appKey = commonOrderDTO.getAppKey();
                    payOrderInfoDTO.timestamp = commonOrderDTO.getTimestamp();
                    payOrderInfoDTO.randomNum = commonOrderDTO.getRandomNum();
                    ZlPayManager.getInstance().pay(mContext, payOrderInfoDTO);
                }
                break;
            case CHANGE_RENTAL_BILL_PAY_INFO_REQUEST_ID:
                if (mContext instanceof FlowCaseDetailActivity) {
                    ((FlowCaseDetailActivity) mContext).refresh();
                }
            default:
                break;
        }

        // Returns true for every reply, including ids not listed.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Returns false for every error; nothing is shown or retried here.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

}
