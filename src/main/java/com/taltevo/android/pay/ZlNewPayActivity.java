/*
 * Runs one payment for a pre-order passed in as JSON: it shows a pay-type dialog, sends a signed
 * pay-order request and then hands off to the Alipay scan page or the WeChat SDK. The outcome
 * comes back through the WeChat local broadcast, the Alipay result handler, or a polling loop that
 * queries the order status for a few seconds each time the activity resumes after a hand-off.
 * mStatus, mErrorCode and mErrorDesc hold the latest result. Every exit reports through
 * paymentNotifier, as a local broadcast and an EventBus event, before finishing without an
 * animation.
 */
package com.taltevo.android.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.taltevo.android.pay.ali.PayResult;
import com.taltevo.android.pay.base.BaseFragmentActivity;
import com.taltevo.android.pay.dialog.PayTypeDialog;
import com.taltevo.android.pay.request.PayOrderRequest;
import com.taltevo.android.pay.request.QueryOrderPaymentStatusRequest;
import com.taltevo.android.pay.wechat.WeChatPayUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.signature.SignatureHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.pay.order.PayOrderCommand;
import com.taltevo.pay.order.PayOrderCommandResponse;
import com.taltevo.pay.order.QueryOrderPaymentStatusCommand;
import com.taltevo.pay.order.QueryOrderPaymentStatusCommandResponse;
import com.taltevo.pay.order.WechatPayInfo;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PayMethodDTO;
import com.taltevo.rest.order.PaymentExtendInfo;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.pay.controller.PayOrderRestResponse;
import com.taltevo.rest.pay.controller.QueryOrderPaymentStatusRestResponse;
import com.taltevo.util.StringHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the dialog's item listener and as the REST callback for both requests, which it
 * tells apart by the request id.
 */
public class ZlNewPayActivity extends BaseFragmentActivity implements PayTypeDialog.OnItemClickListener, RestCallback {
    /**
     * Value of Message.what that mAliPayHandler treats as a pay result whose obj is the raw result
     * string.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    /**
     * The polling window in milliseconds, counted from the first query; with DELAY_QUERY_TIME at
     * 1000 this gives about five queries, at roughly 0, 1, 2, 3 and 4 seconds, before the stop
     * message removes the next one.
     */
    private static final int MAX_LOOP_TIME = 5000;// 最长轮询时间
    /**
     * 轮询时间间隔
     */
    private static final int DELAY_QUERY_TIME = 1 * 1000;
    private static final int MSG_STOP_LOOP_QUERY = 1001;
    private static final int MSG_START_LOOP_QUERY = 1002;
    private static final int MSG_QUERY_ORDER = 1000;
    /**
     * Request ids set on each REST request so the shared callbacks can tell a status query from a
     * pay order.
     */
    private static final int REST_ID_QUERY_ORDER = 0x01;
    private static final int REST_ID_PAY_ORDER = 0x02;
    private PayTypeDialog mPayTypeDialog;

    private PreOrderDTO mPreOrderDTO;

    private String mOrderCommitTokenUrl;
    private String mOrderCommitToken;
    private String mOrderCommitNonce;
    private Long mOrderCommitTimestamp;

    private PayConstant.PaymentType mPaymentType;
    private String mGetOrderInfoUrl;

    private List<PayMethodDTO> mPayMethods;
    private String mOrderJsonString;
    /**
     * Result code: -3 before any outcome, 0 success, -1 failure, -2 cancelled. It is written from
     * the main-thread handlers and the receiver, and onBack reads it.
     */
    private volatile int mStatus = -3;
    /**
     * 0 means the order info was invalid, 1 means the pay-order request failed, and 2 means the
     * third-party app reported a failure.
     */
    private int mErrorCode;
    private String mErrorDesc;

    /**
     * SINGLE_TOP reuses an instance already on top instead of stacking a second one, and
     * overridePendingTransition(0, 0) removes the opening animation.
     */
    public static void actionActivity(Activity activity, String orderJsonString) {
        Intent intent = new Intent(activity, ZlNewPayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("orderJsonString", orderJsonString);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so that a WeChat result broadcast cannot arrive with no
        // receiver; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXPayReceiver, new IntentFilter(PayConstant.EH_LOCAL_ACTION_WX_PAY));
        parseArguments();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isActive gates only the start of polling; a loop that is already running keeps going
        // after onPause until its stop message fires.
        isActive = true;
        // Clearing all three messages first stops loops from piling up when the activity resumes
        // repeatedly; the 300 ms delay gives the activity time to settle after returning from the
        // payment app.
        mHandler.removeMessages(MSG_STOP_LOOP_QUERY);
        mHandler.removeMessages(MSG_QUERY_ORDER);
        mHandler.removeMessages(MSG_START_LOOP_QUERY);
        mHandler.sendEmptyMessageDelayed(MSG_START_LOOP_QUERY, 300L);
    }


    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        /*只要页面销毁了就取消掉，不是只有访问中才能取消*/
        RestRequestManager.cancelAll(queryTarget);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXPayReceiver);
        super.onDestroy();
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderJsonString = bundle.getString("orderJsonString");
            try {
                // If the JSON does not parse, the catch leaves every order field null.
                // isValidOrderInfo then fails, and initViews reports failure and closes the
                // activity.
                mPreOrderDTO = GsonHelper.fromJson(mOrderJsonString, PreOrderDTO.class);
                if (mPreOrderDTO != null) {
                    mOrderCommitTokenUrl = mPreOrderDTO.getOrderCommitUrl();
                    mOrderCommitToken = mPreOrderDTO.getOrderCommitToken();
                    mOrderCommitNonce = mPreOrderDTO.getOrderCommitNonce();
                    mOrderCommitTimestamp = mPreOrderDTO.getOrderCommitTimestamp();
                    mPayMethods = mPreOrderDTO.getPayMethod();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 表示当前Activity里的的查询是否是轮询查询
     */
    private boolean isLoopQuery = false;

    private void initViews() {
        if (isValidOrderInfo()) {
            mPayTypeDialog = new PayTypeDialog(this, mPayMethods);
            mPayTypeDialog.setCanceledOnTouchOutside(false);

            // Dismissing the dialog in any way leaves the whole payment through onBack; onBack
            // removes this listener before its own dismiss so it is not entered a second time.
            mPayTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onBackPressed();
                }
            });

            mPayTypeDialog.setOnItemClickListener(this);

            mPayTypeDialog.show();
        } else {
            // An invalid order reports status -1 with error code 0 and the generic failure text,
            // then closes without showing the dialog.
            mErrorCode = 0;
            mErrorDesc = getString(R.string.pay_failure);
            ToastManager.show(ZlNewPayActivity.this, mErrorDesc);
            paymentNotifier(-1);
            finishActivity();
        }
    }

    private boolean isActive = false;
    private Object queryTarget = new Object();
    /**
     * A handler created with no Looper argument binds to the thread that builds the activity,
     * which is the main thread, so the polling and the field updates stay on one thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_QUERY_ORDER) {
                // Every query reposts itself one second later; the chain ends only when
                // MSG_STOP_LOOP_QUERY or a paid status removes the pending message.
                queryOrderStatus();
                // 每隔1秒查询一次
                sendEmptyMessageDelayed(MSG_QUERY_ORDER, DELAY_QUERY_TIME);
            } else if (msg.what == MSG_STOP_LOOP_QUERY) {
                // Removing the pending query, cancelling the one in flight and hiding the progress
                // spinner ends the polling window without reporting any result.
                removeMessages(MSG_QUERY_ORDER);
                // 取消网络请求
                RestRequestManager.cancelAll(queryTarget);
                hideProgress();
            } else if (msg.what == MSG_START_LOOP_QUERY) {
                // Polling needs valid order info, a status URL from the chosen method's extend
                // info, a hand-off that has actually happened, and a resumed activity.
                if (isValidOrderInfo() && !TextUtils.isEmpty(mGetOrderInfoUrl) && isLoopQuery && isActive) {
                    // 启动后立即通知查询一次
                    mHandler.sendEmptyMessage(MSG_QUERY_ORDER);
                    // 5秒后若还未支付成功则停止查询
                    mHandler.sendEmptyMessageDelayed(MSG_STOP_LOOP_QUERY, MAX_LOOP_TIME);
                }
            }
        }

    };

    /**
     * 查询订单状态
     */
    private void queryOrderStatus() {
        // In debug mode the https scheme is swapped for http once, and the field is changed in
        // place, so later queries reuse the rewritten URL.
        if (ZlPayManager.getInstance().isDebuggable() && mGetOrderInfoUrl.startsWith("https")) {
            mGetOrderInfoUrl = mGetOrderInfoUrl.replaceFirst("https", "http");
        }
        showProgress();

        QueryOrderPaymentStatusCommand cmd = new QueryOrderPaymentStatusCommand();
        cmd.setOrderCommitToken(mOrderCommitToken);
        cmd.setOrderCommitNonce(mOrderCommitNonce);
        cmd.setOrderCommitTimestamp(mOrderCommitTimestamp);

        Map<String, String> map = new HashMap<String, String>();
        // The signature covers the command's fields as a string map and is computed before
        // querySignature is set, so the signature field itself is left out of what gets signed.
        StringHelper.toStringMap(null, cmd, map);
        String signature = SignatureHelper.computeSignature(map);
        cmd.setQuerySignature(signature);

        QueryOrderPaymentStatusRequest request = new QueryOrderPaymentStatusRequest(this, mGetOrderInfoUrl, cmd);
        request.setId(REST_ID_QUERY_ORDER);
        request.setRestCallback(this);

        // The request is tagged with queryTarget so that the stop message and onDestroy can cancel
        // it without touching the pay-order request.
        RestRequestManager.addRequest(request.call(), queryTarget);
    }

    /**
     * 支付接口请求
     */
    private void payOrderRequest(PayMethodDTO payMethodDTO) {
        if (ZlPayManager.getInstance().isDebuggable() && mOrderCommitTokenUrl.startsWith("https")) {
            mOrderCommitTokenUrl = mOrderCommitTokenUrl.replaceFirst("https", "http");
        }
        showProgress();
        // Clearing the error state first means an earlier attempt's description cannot leak into
        // this attempt's failure report.
        mErrorCode = 0;
        mErrorDesc = "";

        PayOrderCommand cmd = new PayOrderCommand();
        cmd.setPaymentType(payMethodDTO.getPaymentType());

        Map<String, String> map = new HashMap<>();
        // Only payType and acct are forwarded from the method's parameters; with no parameters an
        // empty map is sent.
        if (payMethodDTO.getPaymentParams() != null) {
            map.put("payType", payMethodDTO.getPaymentParams().getPayType());
            map.put("acct", payMethodDTO.getPaymentParams().getAcct());
        }

        cmd.setPaymentParams(map);
        cmd.setOrderCommitToken(mOrderCommitToken);
        cmd.setOrderCommitNonce(mOrderCommitNonce);
        cmd.setOrderCommitTimestamp(mOrderCommitTimestamp);

        Map<String, String> tempMap = new HashMap<String, String>();
        StringHelper.toStringMap(null, cmd, tempMap);
        // As with the status query, the commit signature is computed over every other field and
        // set on the command only afterwards.
        String signature = SignatureHelper.computeSignature(tempMap);
        cmd.setCommitSignature(signature);

        PayOrderRequest request = new PayOrderRequest(this, mOrderCommitTokenUrl, cmd);
        request.setId(REST_ID_PAY_ORDER);
        request.setRestCallback(this);

        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 支付宝客户端接口待
     */
    private Handler mAliPayHandler = new Handler() {
        public void handleMessage(Message msg) {
            //在轮询查询暂时停止的时候清除handler避免执行onResume时重复发送请求
            isLoopQuery = false;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    if (msg.obj == null) {
                        ToastManager.show(ZlNewPayActivity.this, R.string.pay_result_failure);
                        mStatus = -1;
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        paymentNotifier(mStatus);
                        finishActivity();
                    }else{
                        PayResult payResult = new PayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            ToastManager.show(ZlNewPayActivity.this, R.string.pay_result_success);
                            // Success broadcasts the order token, reports 0 and closes.
                            sendPaySuccessBroadcast();
                            paymentNotifier(0);
                            finishActivity();
                        } else if (TextUtils.equals(resultInfo, "8000")) {
                            // 判断resultStatus 为“8000”则代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            ToastManager.show(ZlNewPayActivity.this, R.string.pay_result_checking);
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "6001"代表用户中途取消
                            mStatus = -2;
                            // A cancel records -2 but keeps the activity open; onBack then reports
                            // -2, because mStatus is not 0.
                            ToastManager.show(ZlNewPayActivity.this, R.string.pay_result_canceled);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            mStatus = -1;
                            ToastManager.show(ZlNewPayActivity.this, R.string.pay_result_failure);
                            mErrorDesc = getString(R.string.pay_third_part_failure);
                            mErrorCode = 2;
                            paymentNotifier(mStatus);
                            finishActivity();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows the check-result text followed by msg.obj; the status fields are left
                    // as they are.
                    ToastManager.show(ZlNewPayActivity.this, getString(R.string.payment_result_checked) + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Receives WeChat pay results forwarded as a local broadcast, rebuilds the PayResp from the
     * intent extras and switches on errCode.
     */
    private BroadcastReceiver mWXPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(PayConstant
                    .EH_LOCAL_ACTION_WX_PAY)) {
                isLoopQuery = false;
                // The PayResp is rebuilt from the intent's extras bundle, so the broadcast must
                // carry the response fields as extras for errCode and errStr to be set.
                PayResp resp = new PayResp(intent.getExtras());
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        ToastManager.show(context, R.string.pay_result_success);
                        sendPaySuccessBroadcast();
                        paymentNotifier(0);
                        finishActivity();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastManager.show(context, R.string.pay_result_canceled);
                        // A WeChat cancel, like an Alipay cancel, only records -2 and leaves the
                        // dialog up so the user can choose another method.
                        mStatus = -2;
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        ToastManager.show(context, R.string.pay_result_failure);
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        mStatus = -1;
                        paymentNotifier(mStatus);
                        finishActivity();
                        break;
                    default:
                        // Any other error code shows the SDK's own error text when there is one,
                        // and otherwise the generic failure text; it still reports code 2.
                        if (!TextUtils.isEmpty(resp.errStr)) {
                            ToastManager.show(context, resp.errStr);
                        } else {
                            ToastManager.show(context, ZlNewPayActivity.this.getResources().getString(R.string.pay_result_failure));
                        }
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        mStatus = -1;
                        paymentNotifier(mStatus);
                        finishActivity();
                        break;
                }
            }
        }
    };

    // ------------ RESTful回调 ------------
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response is cast by request id, so each id must be used only with its matching
        // request and response classes.
        switch (request.getId()) {
            case REST_ID_QUERY_ORDER:
                QueryOrderPaymentStatusRestResponse queryResponse = (QueryOrderPaymentStatusRestResponse) response;
                handlerQueryOrderRes(queryResponse.getResponse());
                break;
            case REST_ID_PAY_ORDER:
                // The request's own error description is kept before handling, so that
                // failPayOrder can show it if the response body is empty.
                mErrorDesc = request.getErrDesc();
                PayOrderRestResponse payOrderRestResponse = (PayOrderRestResponse) response;
                handlerPayOrderRes(payOrderRestResponse.getResponse());
                break;
            default:
                break;
        }
        // Both callbacks return true for every request id.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Only a pay-order error ends the payment; a failed status query is ignored, and the loop
        // simply tries again on its next tick.
        switch (request.getId()) {
            case REST_ID_PAY_ORDER:
                mErrorDesc = request.getErrDesc();
                failPayOrder();
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_ID_PAY_ORDER:
                // Only the pay request hides the spinner when it reaches DONE; the spinner shown
                // by the status queries is hidden by the stop message or by a paid result.
                if (state == RestRequestBase.RestState.DONE) {
                    hideProgress();
                }
                break;
        }
    }

    private void handlerQueryOrderRes(QueryOrderPaymentStatusCommandResponse response) {
        // A payStatus of 1 means paid. Any other value, or a missing one, leaves the loop running
        // until its five-second window closes.
        if (response != null && response.getPayStatus() != null && response.getPayStatus() == 1) {
            //在轮询查询之后停止时候清除handler避免执行onResume时重复发送请求
            isLoopQuery = false;
            // 支付完成
            hideProgress();
            // All three loop messages are removed before reporting, so no query or stop message
            // fires after the activity has started finishing.
            mHandler.removeMessages(MSG_START_LOOP_QUERY);
            mHandler.removeMessages(MSG_QUERY_ORDER);
            mHandler.removeMessages(MSG_STOP_LOOP_QUERY);
            ToastManager.show(this, R.string.pay_result_success);

            sendPaySuccessBroadcast();
            paymentNotifier(0);
            finishActivity();
        }
    }

    /**
     * A null body counts as a failure. A non-null body branches on the payment type the server
     * returned, not the one the user picked; a type outside the two supported ones does nothing.
     */
    private void handlerPayOrderRes(PayOrderCommandResponse response) {
        if (response == null) {
            failPayOrder();
        } else {
            if (response.getPaymentType() != null) {
                mPaymentType = PayConstant.PaymentType.fromCode(response.getPaymentType());
                if (mPaymentType == PayConstant.PaymentType.ALIPAYQrLink) {
                    aliPayQrLinkPay(response.getPayInfo());
                } else if (mPaymentType == PayConstant.PaymentType.WECHAT) {
                    // The WeChat pay info arrives as a JSON string that is parsed into
                    // WechatPayInfo; a null parse makes weChatPay do nothing.
                    WechatPayInfo oberver = GsonHelper.fromJson(response.getPayInfo(), WechatPayInfo.class);
                    weChatPay(oberver);
                }
            }
        }
    }

    /**
     * 支付命令调用出错结束此次支付
     */
    private void failPayOrder() {
        // Error code 1 marks a failure of the pay-order request itself. The request's description
        // is shown when there is one, and the generic failure text otherwise.
        mErrorCode = 1;
        mStatus = -1;
        ToastManager.show(ZlNewPayActivity.this, TextUtils.isEmpty(mErrorDesc) ? getResources().getString(R.string.pay_failure) : mErrorDesc);
        paymentNotifier(mStatus);
        finishActivity();
    }

    /**
     * 二维码链接请求支付
     */
    private void aliPayQrLinkPay(String payInfo) {
        // An empty payInfo launches nothing and leaves the dialog as it is.
        if (!TextUtils.isEmpty(payInfo)) {
            try {
                // 进入扫一扫页面
                Uri uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(payInfo, "UTF-8"));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                // Polling is switched on only when the app launch succeeds; the browser fallback
                // below does not set it.
                isLoopQuery = true;
            } catch (Exception e) {
                // 若本地没有安装支付宝客户端，打开链接进行支付
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // If the launch throws, for example ActivityNotFoundException when no app handles
                // the scheme, the raw pay info is opened as a URI instead.
                intent.setData(Uri.parse(payInfo));
                startActivity(intent);
                e.printStackTrace();
            }
        }
    }

    /**
     * 微信支付
     */
    private void weChatPay(WechatPayInfo oberver) {
        if (oberver != null) {
            // When WeChat is not installed, only a toast is shown; polling stays off and the
            // activity stays open.
            if (!WeChatPayUtils.isWeChatAppInstalled(this)) {
                ToastManager.show(this, R.string.pay_wechat_uninstall);
            } else {
                // Polling is switched on before the SDK call, so the onResume that follows the
                // return from WeChat can confirm the result with the server.
                isLoopQuery = true;
                WeChatPayUtils.pay(this, oberver.getPrepayId(), oberver.getPartnerId(), oberver.getExtend(),
                        oberver.getAppId(), oberver.getNonce(), oberver.getTimestamp(), oberver.getSign());
            }
        }
    }

    /**
     * 发送支付成功的广播
     */
    private void sendPaySuccessBroadcast() {
        Intent intent = new Intent(PayConstant.EH_LOCAL_ACTION_PAY_SUCCESS);
        // The commit token also serves as the order number in both broadcasts.
        intent.putExtra("payment_order_no", mOrderCommitToken);
        LocalBroadcastManager.getInstance(ZlNewPayActivity.this).sendBroadcast(intent);//发送广播
    }

    /**
     * Every path that reports a result goes through here. It stores the code in mStatus, then
     * publishes it, together with the current error code, error description and original order
     * JSON, both as a local broadcast and as an EventBus event.
     */
    private void paymentNotifier(int statusCode) {
        mStatus = statusCode;
        Intent intent = new Intent(PayConstant.EH_LOCAL_ACTION_PAYMENT_NOTIFIER);
        intent.putExtra("payment_status_key", statusCode);
        intent.putExtra("payment_order_no", mOrderCommitToken);
        intent.putExtra("payment_error_code", mErrorCode);
        intent.putExtra("payment_error_desc", mErrorDesc);
        intent.putExtra("orderJsonString", mOrderJsonString);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        EventBus.getDefault().post(new PaymentNotifyEvent(mOrderCommitToken, statusCode, mErrorCode, mErrorDesc));
    }

    /*****************活动退出处理******************/
    @Override
    public void onBackPressed() {
        onBack();
    }

    // 原生手机的实体返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here, so it follows the same exit path as
        // onBackPressed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // Leaving before a success always reports -2, even after a failure has already been
        // reported.
        if(mStatus != 0) {
            paymentNotifier(-2);
        }
        if (mPayTypeDialog != null && mPayTypeDialog.isShowing()) {
            // The listener is removed first, because it calls onBackPressed and would otherwise
            // run this method again on dismiss.
            mPayTypeDialog.setOnDismissListener(null);
            mPayTypeDialog.dismiss();
        }
        finishActivity();
    }

    private void showLoseEfficacyDialog() {
        // A non-cancellable notice; confirming reports whatever mStatus currently holds and closes
        // the activity.
        new AlertDialog.Builder(this)
                .setMessage(R.string.pay_order_lose_efficacy)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        paymentNotifier(mStatus);
                        finishActivity();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onItemClick(PayMethodDTO payMethodDTO) {
        if (payMethodDTO != null && payMethodDTO.getPaymentType() != null) {
            // The type code is resolved locally to choose the flow. The status-query URL is taken
            // from the method's extend info, and if that info is missing, the URL from an earlier
            // choice is kept.
            mPaymentType = PayConstant.PaymentType.fromCode(payMethodDTO.getPaymentType());
            PaymentExtendInfo paymentExtendInfo = GsonHelper.fromJson(payMethodDTO.getExtendInfo(), PaymentExtendInfo.class);
            if (paymentExtendInfo != null) {
                mGetOrderInfoUrl = paymentExtendInfo.getGetOrderInfoUrl();
            }
            if (mPaymentType != null) {
                // Only Alipay QR link and WeChat start a pay request; any other type shows an
                // unsupported notice and leaves the dialog open.
                switch (mPaymentType) {
                    case ALIPAYQrLink:
                    case WECHAT:
                        payOrderRequest(payMethodDTO);
                        break;
                    default:
                        new AlertDialog.Builder(this)
                                .setMessage(R.string.pay_style_unsupport)
                                .setPositiveButton(R.string.button_confirm, null)
                                .create()
                                .show();
                        break;
                }
            }
        }
    }

    /**
     * Order info is valid only when all three commit fields are non-empty, a timestamp is present
     * and the pre-order parsed; each request needs these to be signed and sent.
     */
    private boolean isValidOrderInfo() {
        return mPreOrderDTO != null && !TextUtils.isEmpty(mOrderCommitTokenUrl) && !TextUtils.isEmpty(mOrderCommitToken)
                && !TextUtils.isEmpty(mOrderCommitNonce) && mOrderCommitTimestamp != null;
    }

    /**
     * Every exit closes without a transition animation, to match how actionActivity opened the
     * activity.
     */
    private void finishActivity() {
        finish();
        overridePendingTransition(0, 0);
    }
}
