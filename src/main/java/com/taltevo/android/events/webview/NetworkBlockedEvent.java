/*
 * Carries the WebView whose load failed, so subscribers can act on that view only.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a WebView's load fails because the device has no network.
 */
public class NetworkBlockedEvent {
    public final WebView webView;

    public NetworkBlockedEvent(WebView webView) {
        this.webView = webView;
    }
}
