/*
 * Keeps the pay module's settings in one lazily made instance and starts payments. A pre-order is
 * turned into JSON and handed to ZlNewPayActivity. An order of the first form is answered on the
 * main thread with a failure, sent both as a local broadcast and as an EventBus event. getAppId
 * and getApplicationId return null until init has run.
 */
package com.taltevo.android.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.order.PreOrderDTO;

import org.greenrobot.eventbus.EventBus;

/**
 * The pay module's entry: holds what the host app gives it at start (TaltevoApp) and takes the
 * orders that the screens want paid.
 */
public class ZlPayManager {

    private static ZlPayManager sInstance;

    /**
     * The WeChat app id that WeChat Pay is asked under.
     */
    private String mAppId;
    private String mServerBase;
    private int mPayStyle;
    private boolean mPayRecord;
    /**
     * The host's application id, which prefixes the module's local broadcasts (PayConstant).
     */
    private String mApplicationId;
    /**
     * Debuggable: the order commit and status urls are called over http instead of https.
     */
    private boolean mDebuggable;

    private ZlPayManager() {
    }

    /**
     * Synchronized so that two threads asking first cannot each make an instance.
     */
    public static synchronized ZlPayManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZlPayManager();
        }
        return sInstance;
    }

    /**
     * Returns this so setDebuggable can be chained. Calling it again overwrites every stored
     * value.
     */
    public ZlPayManager init(String appId, String serverBase, int payStyle, boolean payRecord, String applicationId) {
        mAppId = appId;
        mServerBase = serverBase;
        mPayStyle = payStyle;
        mPayRecord = payRecord;
        mApplicationId = applicationId;
        return this;
    }

    public ZlPayManager setDebuggable(boolean debuggable) {
        mDebuggable = debuggable;
        return this;
    }

    public boolean isDebuggable() {
        return mDebuggable;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    /**
     * Pays a pre-order of the pay server: ZlNewPayActivity offers its pay methods, commits the
     * chosen one and reports the outcome as a PaymentNotifyEvent.
     */
    public void pay(Activity activity, PreOrderDTO preOrderDTO) {
        // The pre-order goes to the activity as a JSON string.
        ZlNewPayActivity.actionActivity(activity, GsonHelper.toJson(preOrderDTO));
    }

    /**
     * Pays an order of the first order form (signed by the core server with appKey, signature,
     * timestamp and randomNum). Its cashier is the pay server's billing service, which is not
     * rebuilt here: the order is reported unpaid, the same way as ZlNewPayActivity reports an order
     * it cannot pay (status -1, error PAYMENT_ERROR_INVALID_PARAMS), once the caller has returned.
     */
    public void pay(final Activity activity, final ZlPayOrderInfoDTO orderInfo) {
        // Posting to the main looper runs the toast and broadcasts on the UI thread, so listeners
        // a main-thread caller sets up right after pay still receive the outcome.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String errorDesc = activity.getString(R.string.pay_failure);
                ToastManager.show(activity, errorDesc);
                // The same outcome goes out twice, as a local broadcast with PayConstant keys and
                // as a PaymentNotifyEvent, so both kinds of listener learn of it.
                Intent intent = new Intent(PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER);
                intent.putExtra(PayConstant.KEY_STATUS, PayConstant.STATUS_CODE_ERROR);
                intent.putExtra(PayConstant.KEY_ORDER_NO, orderInfo.orderNo);
                intent.putExtra(PayConstant.KEY_ERROR_CODE, PayConstant.PAYMENT_ERROR_INVALID_PARAMS);
                intent.putExtra(PayConstant.KEY_ERROR_DESC, errorDesc);
                // LocalBroadcastManager delivers only to receivers inside this app's process.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                EventBus.getDefault().post(new PaymentNotifyEvent(orderInfo.orderNo, PayConstant.STATUS_CODE_ERROR,
                        PayConstant.PAYMENT_ERROR_INVALID_PARAMS, errorDesc));
            }
        });
    }
}
