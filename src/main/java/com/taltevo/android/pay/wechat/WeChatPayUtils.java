/*
 * Static helpers over the WeChat SDK. One checks whether WeChat is installed; the other fills a
 * PayReq from the server-signed order fields and sends it to WeChat.
 */
package com.taltevo.android.pay.wechat;

import android.content.Context;

import com.taltevo.android.pay.ZlPayManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat Pay order to the WeChat app; WeChat answers through WXPayEntryActivity.
 */
public class WeChatPayUtils {

    public static boolean isWeChatAppInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, ZlPayManager.getInstance().getAppId()).isWXAppInstalled();
    }

    public static void pay(Context context, String prepayId, String partnerId, String packageValue, String appId,
                           String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // pay takes appId from its caller, while isWeChatAppInstalled uses ZlPayManager's app id.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // sendReq only hands the request over; the payment's result arrives later through
        // WXPayEntryActivity.
        api.sendReq(req);
    }
}
