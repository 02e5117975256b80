/*
 * Carries the WebView and the URL it started loading, so subscribers can filter by either one.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a WebView starts loading a page, with the URL it started.
 */
public class PageStartedEvent {
    public final WebView webView;
    public final String startUrl;

    public PageStartedEvent(WebView webView, String startUrl) {
        this.webView = webView;
        this.startUrl = startUrl;
    }
}
