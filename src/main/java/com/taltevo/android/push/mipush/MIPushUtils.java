/*
 * init registers the app with MiPush only on MIUI, while getRegId asks the SDK for the
 * registration id on any OS. Both pass the application context.
 */
package com.taltevo.android.push.mipush;

import android.content.Context;

import com.taltevo.android.tools.OSUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The Xiaomi push, used on MIUI in place of the app's PushService.
 */
public class MIPushUtils {

    private static final String APP_ID = "MIPUSH_APP_ID_PLACEHOLDER";
    private static final String APP_KEY = "MIPUSH_APP_KEY_PLACEHOLDER";

    public void init(Context context) {
        if (OSUtils.isMIUI()) {
            MiPushClient.registerPush(context.getApplicationContext(), APP_ID, APP_KEY);
        }
    }

    public static String getRegId(Context context) {
        return MiPushClient.getRegId(context.getApplicationContext());
    }
}
