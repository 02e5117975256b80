/*
 * Carries the WebView that finished, so subscribers can tell their own view apart.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a WebView has finished loading a page.
 */
public class PageFinishedEvent {
    public final WebView webView;

    public PageFinishedEvent(WebView webView) {
        this.webView = webView;
    }
}
