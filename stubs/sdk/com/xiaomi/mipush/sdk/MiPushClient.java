/*
 * Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk), which no public
 * registry serves. There is no Xiaomi push server here: registering does nothing, and no
 * registration id is ever handed out.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public abstract class MiPushClient {

    /**
     * Xiaomi's own client sends this registration to its push service; this empty body contacts
     * nothing.
     */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    /**
     * null: the stand-in never gets a registration from a push server.
     */
    public static String getRegId(Context context) {
        return null;
    }
}
