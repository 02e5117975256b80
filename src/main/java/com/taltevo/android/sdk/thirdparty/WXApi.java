/*
 * The API object is created lazily on the first call and kept for the life of the process. Because
 * the method is synchronized, creation happens at most once.
 */
package com.taltevo.android.sdk.thirdparty;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.tools.StaticUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat API object, registered under the app id from the manifest's
 * APP_ID_WECHAT meta-data. Null when no app id is configured.
 */
public class WXApi {

    private static IWXAPI sApi;

    public static synchronized IWXAPI getInstance(Context context) {
        if (sApi == null) {
            String appId = StaticUtils.getAppIdWechat();
            // A missing app id is not cached, so every call tries again and returns null until an
            // id is configured.
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            // The application context keeps this static instance from holding an activity.
            sApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            sApi.registerApp(appId);
        }
        return sApi;
    }
}
