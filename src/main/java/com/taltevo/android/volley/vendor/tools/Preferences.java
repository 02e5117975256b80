/*
 * Static holder for the network layer's settings: initialize stores the server base, prefix and
 * cache dir for the getters, and the save and get methods read and write a private preference file
 * apart from the app's default one.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The network layer's own settings: the server base, prefix and cache dir it was initialized with,
 * and a preference file of its own for the values saved through it.
 */
public class Preferences {
    private static final String PREFERENCES_NAME = "volley_vendor_preferences";

    private static String sServerBase;
    private static String sPrefix;
    private static File sCacheDir;

    /**
     * The context is not used here; until this runs, the three getters return null.
     */
    public static void initialize(Context context, String serverBase, String prefix, File cacheDir) {
        sServerBase = serverBase;
        sPrefix = prefix;
        sCacheDir = cacheDir;
    }

    public static String getServerBase() {
        return sServerBase;
    }

    public static String getPrefix() {
        return sPrefix;
    }

    public static File getCacheDir() {
        return sCacheDir;
    }

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background; a following getString already sees the new value.
     */
    public static void saveString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue is returned when the key was never saved.
        return get(context).getString(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return get(context).getLong(key, defValue);
    }
}
