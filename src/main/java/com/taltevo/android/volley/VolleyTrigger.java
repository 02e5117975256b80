/*
 * Holds process-wide network settings in static fields. initialize stores the server base, prefix
 * and cache dir in Preferences and builds the request manager, and the setters fill the user
 * agent, device id and log options. getUrl, getHeaders and updateSession are used per request. The
 * session lives in StaticUtils, so a cookie from one answer goes out with the next request.
 * initialize must run before getUrl, which reads the base and prefix from Preferences.
 */
package com.taltevo.android.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyLog;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the network layer once per process: server base, prefix and cache dir go to Preferences,
 * the request queue is built on the cache dir, and every request reads the user agent, device id
 * and session from here.
 */
public class VolleyTrigger {
    private static final String TAG = "Volley";

    /**
     * Name of the session cookie, both read from Set-Cookie and sent back in the Cookie header.
     */
    private static final String SESSION_COOKIE = "JSESSIONID";

    /**
     * Each stays null or false until its setter, or initialize, runs.
     */
    private static NetStateHelper sNetStateHelper;
    private static String sUserAgent;
    private static String sDeviceId;
    private static String sLogWriteOutPath;
    private static boolean sDebuggable;
    private static boolean sCheckoutLogToSDCard;

    public static void initialize(Context context, String serverBase, String prefix, File cacheDir, NetStateHelper netStateHelper) {
        Preferences.initialize(context, serverBase, prefix, cacheDir);
        sNetStateHelper = netStateHelper;
        RestRequestManager.initialize(cacheDir);
    }

    public static NetStateHelper getNetStateHelper() {
        return sNetStateHelper;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static void setLogWriteOutPath(String path) {
        sLogWriteOutPath = path;
    }

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
        // Also switches Volley's own debug logging on or off.
        VolleyLog.DEBUG = debuggable;
    }

    public static void setCheckoutLogToSDCard(boolean checkout) {
        sCheckoutLogToSDCard = checkout;
    }

    /**
     * An api that is already a full url is used as it is; any other is put after the server base
     * and the prefix, e.g. "/user/logon" gives "https://host/prefix/user/logon".
     */
    public static String getUrl(String api) {
        if (api.startsWith("http://") || api.startsWith("https://")) {
            return api;
        }
        return join(join(Preferences.getServerBase(), Preferences.getPrefix()), api);
    }

    private static String join(String base, String path) {
        // An empty path, such as an empty prefix, returns the base unchanged.
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    /**
     * The headers every request carries: the user agent, the device id and, once logged on, the
     * session cookie.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(sUserAgent)) {
            headers.put("User-Agent", sUserAgent);
        }
        if (!TextUtils.isEmpty(sDeviceId)) {
            headers.put("X-Device-Id", sDeviceId);
        }
        // Read on every call, so a session saved by updateSession goes out with the next request.
        String sessionId = StaticUtils.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            headers.put("Cookie", SESSION_COOKIE + "=" + sessionId);
        }
        return headers;
    }

    /**
     * Keeps the session the server hands out in a Set-Cookie header, so the next requests and the
     * web pages send it back.
     */
    public static void updateSession(NetworkResponse response) {
        if (response.allHeaders == null) {
            return;
        }
        for (Header header : response.allHeaders) {
            if (!"Set-Cookie".equalsIgnoreCase(header.getName())) {
                continue;
            }
            // A Set-Cookie value is split on ";" and each part is trimmed. For example,
            // "JSESSIONID=ab12; Path=/" yields "ab12".
            for (String part : header.getValue().split(";")) {
                String cookie = part.trim();
                if (cookie.startsWith(SESSION_COOKIE + "=")) {
                    // When several headers carry the cookie, the last one read wins.
                    StaticUtils.setSessionId(cookie.substring(SESSION_COOKIE.length() + 1));
                }
            }
        }
    }

    public static void log(String msg) {
        // Nothing is logged, to logcat or to the file, unless debuggable was set.
        if (!sDebuggable) {
            return;
        }
        Log.d(TAG, msg);
        if (sCheckoutLogToSDCard && sLogWriteOutPath != null) {
            FileWriter writer = null;
            try {
                File dir = new File(sLogWriteOutPath);
                dir.mkdirs();
                // Opens volley.log in append mode on each call and closes it in finally, so lines
                // build up in the given dir. Each line starts with the epoch time in milliseconds.
                writer = new FileWriter(new File(dir, "volley.log"), true);
                writer.write(System.currentTimeMillis() + " " + msg + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
