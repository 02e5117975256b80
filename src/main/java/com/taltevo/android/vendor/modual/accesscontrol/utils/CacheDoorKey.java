/*
 * Stores and restores three access items in LocalPreferences as JSON strings: the access
 * capability, the QR key cache and the Bluetooth user key. Every key is a fixed prefix followed by
 * the uid read at call time, so each logged-on user has separate entries, and a load finds only
 * what was cached under the same uid.
 */
package com.taltevo.android.vendor.modual.accesscontrol.utils;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.vendor.modual.accesscontrol.model.AccessCapability;
import com.taltevo.android.vendor.modual.accesscontrol.model.QrkeyCache;
import com.taltevo.android.vendor.modual.accesscontrol.model.WanglongUserKey;

/**
 * The door keys and the access capability kept between runs, as JSON, one copy per logged-on user.
 */
public class CacheDoorKey {
    private static final String KEY_CAPABILITY = "pref_key_access_capability_";
    private static final String KEY_QR_KEY = "pref_key_access_qr_key_";
    private static final String KEY_WANGLONG_KEY = "pref_key_access_wanglong_key_";

    /**
     * A uid of 42 with KEY_QR_KEY gives pref_key_access_qr_key_42.
     */
    private static String key(Context context, String prefix) {
        return prefix + LocalPreferences.getUid(context);
    }

    /**
     * Saves the JSON text exactly as passed, without serializing an object; it must parse as
     * AccessCapability for loadAccessCapability to read it.
     */
    public static void cacheAccessCapapility(Context context, String json) {
        LocalPreferences.saveString(context, key(context, KEY_CAPABILITY), json);
    }

    /**
     * The capability last cached, or null.
     */
    public static AccessCapability loadAccessCapability(Context context) {
        return GsonHelper.fromJson(LocalPreferences.getString(context, key(context, KEY_CAPABILITY), null), AccessCapability.class);
    }

    /**
     * Overwrites any earlier QR cache of the same user.
     */
    public static void cacheQrkey(Context context, QrkeyCache cache) {
        LocalPreferences.saveString(context, key(context, KEY_QR_KEY), GsonHelper.toJson(cache));
    }

    public static QrkeyCache loadCacheQrkey(Context context) {
        return GsonHelper.fromJson(LocalPreferences.getString(context, key(context, KEY_QR_KEY), null), QrkeyCache.class);
    }

    public static void cacheWanglongDoorkey(Context context, WanglongUserKey userKey) {
        LocalPreferences.saveString(context, key(context, KEY_WANGLONG_KEY), GsonHelper.toJson(userKey));
    }

    public static WanglongUserKey loadCacheWanglongDoorkey(Context context) {
        return GsonHelper.fromJson(LocalPreferences.getString(context, key(context, KEY_WANGLONG_KEY), null), WanglongUserKey.class);
    }
}
