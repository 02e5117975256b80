/*
 * Every getter and setter goes through one private SharedPreferences file: the typed pairs take
 * any key, and the other methods wrap fixed keys. logonSuccess writes the logon state and offLine
 * clears it, both with commit so the change is on disk before they return, while the typed setters
 * use apply. isLoggedIn reads only the uid, so it turns true only after logonSuccess has stored a
 * positive user id.
 */
package com.taltevo.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.rest.user.SystemInfoResponse;

import java.util.List;

/**
 * The app's own key-value store: the logged-on account (uid, account, token) and the values the
 * screens keep between runs. The uid is 0 while nobody is logged on.
 */
public class LocalPreferences {

    private static final String PREFERENCES_NAME = "pref_local";

    private static final String KEY_UID = "pref_key_uid";
    private static final String KEY_ACCOUNT = "pref_key_account";
    private static final String KEY_REGION_CODE = "pref_key_region_code";
    private static final String KEY_LOGIN_TOKEN = "pref_key_login_token";
    private static final String KEY_DEVICE_ID = "pref_key_device_id";
    private static final String KEY_USER_SYSTEM_INFO = "pref_key_user_system_info";
    private static final String KEY_ACCESS_POINTS = "pref_key_access_points";
    private static final String KEY_USER_INFO = "pref_userinfo";

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE makes the file readable by this app only.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply returns at once and writes the file in the background, but later reads through
        // getPreferences already see the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static long getUid(Context context) {
        return getLong(context, KEY_UID, 0);
    }

    public static boolean isLoggedIn(Context context) {
        // A missing uid reads as 0, so an empty store, or one cleared by offLine, counts as logged
        // out.
        return getUid(context) > 0;
    }

    /**
     * The phone number or name the user logged on with.
     */
    public static String getAccount(Context context) {
        return getString(context, KEY_ACCOUNT, "");
    }

    public static void logonSuccess(Context context, String regionCode, String account, LogonCommandResponse response) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_ACCOUNT, account);
        editor.putString(KEY_REGION_CODE, regionCode);
        // With a null response only the account and region change, and any uid and token stored
        // earlier are kept.
        if (response != null) {
            // A null user id is stored as 0, which isLoggedIn reads as logged out.
            editor.putLong(KEY_UID, response.getUserId() == null ? 0 : response.getUserId());
            editor.putString(KEY_LOGIN_TOKEN, response.getLoginToken());
        }
        editor.commit();
    }

    /**
     * Forgets the logged-on user; the account stays to fill the logon screen.
     */
    public static void offLine(Context context) {
        // The region code and device id are kept as well.
        getPreferences(context).edit()
                .remove(KEY_UID)
                .remove(KEY_LOGIN_TOKEN)
                .remove(KEY_USER_INFO)
                .commit();
    }

    /**
     * Made once from the device and kept, so it stays the same between runs.
     */
    public static String getDeviceID(Context context) {
        String deviceId = getString(context, KEY_DEVICE_ID, null);
        // An empty stored value counts as none, so a fresh id is made and saved, and later calls
        // return the saved one.
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = StaticUtils.getDeviceID(context);
            saveString(context, KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public static SystemInfoResponse getUserSystemInfo(Context context) {
        // The stored JSON is parsed again on every call; when nothing is stored, the parser is
        // given an empty string.
        return GsonHelper.fromJson(getString(context, KEY_USER_SYSTEM_INFO, ""), SystemInfoResponse.class);
    }

    public static void saveUserSystemInfo(Context context, SystemInfoResponse response) {
        // Stored as JSON text and read back by getUserSystemInfo.
        saveString(context, KEY_USER_SYSTEM_INFO, GsonHelper.toJson(response));
    }

    public static void saveAccessPoints(Context context, List<String> accessPoints) {
        saveString(context, KEY_ACCESS_POINTS, GsonHelper.toJson(accessPoints));
    }
}
