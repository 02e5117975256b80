/*
 * Carries the WebView, the URL that failed and the error's text, so a subscriber can show the
 * error for that view and URL.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a WebView fails to load a URL, with the failing URL and the error text.
 */
public class ReceivedErrorEvent {
    public final WebView webView;
    public final String errorUrl;
    public final String errorDesc;

    public ReceivedErrorEvent(WebView webView, String errorUrl, String errorDesc) {
        this.webView = webView;
        this.errorUrl = errorUrl;
        this.errorDesc = errorDesc;
    }
}
