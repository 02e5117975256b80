/*
 * Carries only the WebView whose history changed; subscribers read the back state from the view
 * itself.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a WebView's history changes, so the back state can be refreshed.
 */
public class VisitedHistoryUpdateEvent {
    public final WebView webView;

    public VisitedHistoryUpdateEvent(WebView webView) {
        this.webView = webView;
    }
}
