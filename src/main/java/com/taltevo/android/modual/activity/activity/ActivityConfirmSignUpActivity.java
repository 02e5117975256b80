/*
 * Confirms and pays the fee of a charged activity. onCreate takes the activity from ActivityCache
 * to show its price. The confirm button either orders the fee directly for a user who has already
 * signed up, or signs up first. Answers come back through onRestComplete by request id: a sign-up
 * that still owes money leads to an order, and either kind of order response is handed to
 * ZlPayManager. The payment result arrives as a PaymentNotifyEvent, which closes the screen with
 * RESULT_OK on success or shows a dialog otherwise.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.modual.activity.ActivityRequestManager;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.IActivityRequestManager;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityRestResponse;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.activity.CreateSignupOrderRestResponse;
import com.taltevo.rest.activity.CreateSignupOrderV2RestResponse;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.order.PreOrderDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirms the sign-up for a charged activity with its fee: confirming signs up (unless the user
 * has already signed up and not paid yet), orders the fee and hands the order to the pay module.
 * The screen closes once the fee has been paid.
 */
public class ActivityConfirmSignUpActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Extra key for the activity id; a missing extra reads as 0.
     */
    private static final String KEY_ACTIVITY_ID = "activityId";

    /**
     * Starts as the cached copy, which may be null, and is replaced by the server's answer to a
     * sign-up.
     */
    private Long mActivityId;
    private ActivityDTO mActivityDTO;
    private ActivityRequestManager mRequestManager;

    /**
     * No new-task flag is added here, unlike the attachment launchers, so the context passed in
     * has to be an Activity.
     */
    public static void actionActivity(Context context, Long activityId) {
        Intent intent = new Intent(context, ActivityConfirmSignUpActivity.class);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_confirm_sign_up);
        mActivityId = getIntent().getLongExtra(KEY_ACTIVITY_ID, 0L);
        mRequestManager = new ActivityRequestManager(this);
        mActivityDTO = ActivityCache.getByActivityId(this, mActivityId);
        // The price line is filled in only when the cached activity has a price; otherwise the
        // layout's own text stays.
        if (mActivityDTO != null && mActivityDTO.getChargePrice() != null) {
            ((TextView) findViewById(R.id.tv_charge_price)).setText(getString(R.string.activity_charge_price, mActivityDTO.getChargePrice().toPlainString()));
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A user sign-up flag of 1 means the user is already signed up, so only the order
                // is needed. Any other value, or no cached activity, goes through sign-up first.
                if (mActivityDTO != null && Byte.valueOf((byte) 1).equals(mActivityDTO.getUserSignupFlag())) {
                    mRequestManager.createSignUpOrder(mActivityId, ActivityConfirmSignUpActivity.this);
                } else {
                    ActivitySignupCommand cmd = new ActivitySignupCommand();
                    cmd.setActivityId(mActivityId);
                    // No post is passed with this sign-up, unlike on the detail screen, which
                    // passes its topic.
                    mRequestManager.enroll(mActivityDTO, cmd, null, ActivityConfirmSignUpActivity.this);
                }
            }
        });
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case IActivityRequestManager.SIGN_UP_REQUEST_ID:
                // The answer replaces the cached activity so that the charge and unpaid checks see
                // the state after sign-up. If nothing is left to pay, the screen closes with
                // RESULT_OK at once.
                mActivityDTO = ((ActivityRestResponse) response).getResponse();
                if (ActivityUtils.isCharge(mActivityDTO) && ActivityUtils.isUnPay(mActivityDTO)) {
                    mRequestManager.createSignUpOrder(mActivityId, this);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case IActivityRequestManager.REST_CREATE_SIGN_UP_ORDER_REQUEST_ID:
                CommonOrderDTO order = ((CreateSignupOrderRestResponse) response).getResponse();
                if (order != null) {
                    // The order fields are copied one by one into the pay module's own type, with
                    // the total fee turned into a string.
                    ZlPayOrderInfoDTO orderInfo = new ZlPayOrderInfoDTO();
                    orderInfo.orderType = order.getOrderType();
                    orderInfo.subject = order.getSubject();
                    orderInfo.body = order.getBody();
                    orderInfo.totalFee = String.valueOf(order.getTotalFee());
                    orderInfo.orderNo = order.getOrderNo();
                    orderInfo.signature = order.getSignature();
                    orderInfo.appKey = order.getAppKey();
                    orderInfo.timestamp = order.getTimestamp();
                    orderInfo.randomNum = order.getRandomNum();
                    ZlPayManager.getInstance().pay(this, orderInfo);
                }
                break;
            case IActivityRequestManager.REST_CREATE_SIGN_UP_ORDER_V2_REQUEST_ID:
                PreOrderDTO preOrder = ((CreateSignupOrderV2RestResponse) response).getResponse();
                // The second order format is handed to the pay module as it arrives, without
                // copying.
                if (preOrder != null) {
                    ZlPayManager.getInstance().pay(this, preOrder);
                }
                break;
        }
        // Any other request id falls through and is still reported as handled.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Status 0 means success, -2 means cancelled and -1 means failed.
        if (event.getStatus() == 0) {
            setResult(RESULT_OK);
            finish();
        } else if (event.getStatus() == -2) {
            // Cancel and failure leave the screen open with a dialog that only needs to be
            // acknowledged, so the user can confirm again; any other status does nothing.
            new AlertDialog.Builder(this).setMessage("您已取消支付").setPositiveButton("我知道了", null).create().show();
        } else if (event.getStatus() == -1) {
            new AlertDialog.Builder(this).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();
        }
    }
}
