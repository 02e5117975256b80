/*
 * Opens URLs in the app's WebViewActivity or in a custom tab. Direct calls take a url, and router
 * entry points read it from a Bundle. A null url or bundle does nothing.
 */
package com.taltevo.android.browser.oauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.core.customtabs.CustomTabs;
import com.taltevo.rest.common.TrueOrFalseFlag;

public class UrlHandler {

    public static final String KEY_URL = "key_url";
    public static final String KEY_DECLARE_FLAG = "key_declare_flag";
    public static final String KEY_DISPLAYNAME = "";
    public static final String TAG = UrlHandler.class.getSimpleName();

    /**
     * 使用webview打开url
     */
    public static void redirect(Context context, String url) {
        if (url != null) {
            // Passes only the url, so WebViewActivity gets no declare flag or display name from
            // this path.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(KEY_URL, url);
            context.startActivity(intent);
        }
    }

    /**
     * 使用CustomTab打开url
     */
    public static void open(FragmentActivity fragmentActivity, String url) {
        if (url != null) {
            new CustomTabs(fragmentActivity, url).open();
        }
    }

    /**
     * Router entry for "browser/i". It reads url, declareFlag and displayName from the bundle, and
     * declareFlag falls back to the FALSE code when absent. The display name is passed under the
     * literal key "displayName".
     */
    @Router(value = "browser/i", byteParams = "declareFlag", stringParams = {"url", "displayName"})
    public static void redirect(Context context, Bundle bundle) {
        if (bundle != null) {
            String url = bundle.getString("url");
            if (url != null) {
                byte declareFlag = bundle.getByte("declareFlag", TrueOrFalseFlag.FALSE.getCode().byteValue());
                String displayName = bundle.getString("displayName");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(KEY_URL, url);
                intent.putExtra(KEY_DECLARE_FLAG, declareFlag);
                intent.putExtra("displayName", displayName);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Router entry for "browser/e". The context must be a BaseFragmentActivity because it is cast
     * without a check, and any other context throws ClassCastException.
     */
    @Router(value = "browser/e", stringParams = "url")
    public static void open(Context context, Bundle bundle) {
        if (bundle != null) {
            String url = bundle.getString("url");
            if (url != null) {
                BaseFragmentActivity fragmentActivity = (BaseFragmentActivity) context;
                new CustomTabs(fragmentActivity, url).open();
            }
        }
    }
}
