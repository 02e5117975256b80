/*
 * Chooses, on every call, the id the server should push to: the MiPush registration id on MIUI,
 * otherwise the stored device id. Both are read through the app's global context.
 */
package com.taltevo.android.push;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.mipush.MIPushUtils;
import com.taltevo.android.tools.OSUtils;

public class PushPreferences {

    /**
     * Who the server pushes to: the MiPush registration on MIUI, the device otherwise.
     */
    public static String getPushIdentify() {
        if (OSUtils.isMIUI()) {
            return MIPushUtils.getRegId(TaltevoApp.getContext());
        }
        return LocalPreferences.getDeviceID(TaltevoApp.getContext());
    }
}
