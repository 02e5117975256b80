/*
 * Holds the activity, the WebView that met the URL and the URL parsed once into a Uri, so each
 * strategy subclass reads these without parsing again.
 */
package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

/**
 * What an OAuth strategy works on: the screen, the WebView that met the URL, and the URL.
 */
public abstract class OauthStrategyBase {

    protected Activity context;
    protected WebView webView;
    protected Uri uri;

    public OauthStrategyBase(Activity context, WebView webView, String url) {
        this.context = context;
        this.webView = webView;
        this.uri = Uri.parse(url);
    }
}
