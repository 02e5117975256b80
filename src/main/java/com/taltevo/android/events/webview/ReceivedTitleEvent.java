/*
 * Carries the WebView and its title, so a subscriber can show the title for that view.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a WebView's page title is known or is set for it.
 */
public class ReceivedTitleEvent {
    public final WebView webView;
    public final String title;

    public ReceivedTitleEvent(WebView webView, String title) {
        this.webView = webView;
        this.title = title;
    }
}
