/*
 * Detects two vendor system builds by reading a system property through reflection; any non-blank
 * value counts as a match.
 */
package com.taltevo.android.tools;

import java.lang.reflect.Method;

/**
 * Tells the Huawei (EMUI) and Xiaomi (MIUI) systems apart by their system properties.
 */
public class OSUtils {

    public static boolean isEMUI() {
        return !Utils.isNullString(getProperty("ro.build.version.emui"));
    }

    public static boolean isMIUI() {
        return !Utils.isNullString(getProperty("ro.miui.ui.version.name"));
    }

    /**
     * Calls the hidden SystemProperties.get(key, "") reflectively. Any failure returns null, which
     * isNullString treats as blank, so both checks then give false.
     */
    private static String getProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) method.invoke(clazz, key, "");
        } catch (Exception e) {
            return null;
        }
    }
}
