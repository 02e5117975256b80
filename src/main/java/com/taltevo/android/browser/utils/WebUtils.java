/*
 * Static helpers for the embedded browser. One pushes the session id into the WebView cookie
 * store. One wipes all cookies, using the path that suits the device's API level. Two keep a
 * comma-separated list of URL hash codes in local preferences, recording which pages had their
 * disclaimer accepted. The two disclaimer methods share one preference key, so the format
 * setDisclaimerAccepted writes is the one isDisclaimerAccepted splits and searches.
 */
package com.taltevo.android.browser.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;

import java.util.Arrays;
import java.util.List;

public class WebUtils {

    /**
     * Writes a JSESSIONID cookie holding StaticUtils.getSessionId() for the "/" URL, with a sync
     * before and after the write.
     */
    private static void setCookie(Context context) {
        CookieSyncManager.createInstance(context).sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie("/", "JSESSIONID=" + StaticUtils.getSessionId());
        CookieSyncManager.getInstance().sync();
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public static void clearCookies(Context context) {
        // From API 22 the CookieManager removes and flushes on its own. Older releases go through
        // a started CookieSyncManager, which is stopped and synced after the removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    public static boolean isDisclaimerAccepted(String url){
        String content = LocalPreferences.getString(TaltevoApp.getContext(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        // Matching compares whole entries after splitting on commas, so hash 123 does not match a
        // stored 1234. Two URLs with equal String.hashCode values count as the same page.
        if (!Utils.isNullString(content)) {
            List<String> disclaimerHashCodeList = Arrays.asList(content.split(","));
            if(disclaimerHashCodeList.contains(String.valueOf(url.hashCode()))){
                return true;
            }
        }
        return false;
    }

    public static void setDisclaimerAccepted(String url){
        String content = LocalPreferences.getString(TaltevoApp.getContext(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        if (!Utils.isNullString(content)) {
            // With no stored list, the first hash is written alone; later hashes are joined by
            // commas, so 111 then 222 gives 111,222. Calling this twice for one URL appends its
            // hash twice.
            content += ",";
        }
        content += String.valueOf(url.hashCode());
        LocalPreferences.saveString(TaltevoApp.getContext(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, content);
    }
}
