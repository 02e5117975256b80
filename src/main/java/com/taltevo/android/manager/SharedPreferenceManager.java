/*
 * Reads and writes a few device-wide settings in one private preferences file through static
 * helpers. Every save uses apply, which updates memory at once and writes to disk in the
 * background. The getters give fixed defaults when nothing has been saved: null for the session,
 * true for the guide, and false for the launch pad scene and shake switches.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the device that outlive a logon: the session, the developer's server base, the guide
 * and shake switches, the web script cache version.
 */
public class SharedPreferenceManager {

    /**
     * Renaming this file, or any key below, makes the stored values unreachable, and the defaults
     * are returned again.
     */
    private static final String PREFERENCES_NAME = "pref_shared_manager";

    private static final String KEY_SESSION_ID = "key_session_id";
    private static final String KEY_GUIDE_CONFIG = "key_guide_config";
    private static final String KEY_LAUNCHPAD_SCENE_CONFIG = "key_launchpad_scene_config";
    private static final String KEY_SHAKE_CONFIG = "key_shake_config";
    private static final String KEY_JS_CACHE_VERSION = "key_js_cache_version";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Accepts any key, so it also reads values stored under the constants below.
     */
    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getSessionId(Context context) {
        // Null until a session id has been saved.
        return getString(context, KEY_SESSION_ID, null);
    }

    public static void saveSessionId(Context context, String sessionId) {
        saveString(context, KEY_SESSION_ID, sessionId);
    }

    /**
     * Whether the guide overlay is still to be shown; true until it is cleared.
     */
    public static boolean getGuideConfig(Context context) {
        return getPreferences(context).getBoolean(KEY_GUIDE_CONFIG, true);
    }

    public static void saveGuideConfig(Context context, boolean show) {
        getPreferences(context).edit().putBoolean(KEY_GUIDE_CONFIG, show).apply();
    }

    /**
     * Whether the scene chooser has been opened from the launch pad once.
     */
    public static boolean getLaunchpadSceneConfig(Context context) {
        // False until it is saved as true.
        return getPreferences(context).getBoolean(KEY_LAUNCHPAD_SCENE_CONFIG, false);
    }

    public static void saveLaunchpadSceneConfig(Context context, boolean done) {
        getPreferences(context).edit().putBoolean(KEY_LAUNCHPAD_SCENE_CONFIG, done).apply();
    }

    /**
     * Whether shaking the phone opens the door.
     */
    public static boolean getShakeConfig(Context context) {
        // Off until it is switched on.
        return getPreferences(context).getBoolean(KEY_SHAKE_CONFIG, false);
    }

    public static void saveShakeConfig(Context context, boolean open) {
        getPreferences(context).edit().putBoolean(KEY_SHAKE_CONFIG, open).apply();
    }

    public static void saveJsCacheVersion(Context context, String version) {
        // Stored as a string, like the session id.
        saveString(context, KEY_JS_CACHE_VERSION, version);
    }
}
