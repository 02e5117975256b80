/*
 * Carries the WebView and its progress value, so a subscriber can update the progress for that
 * view only.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted as a WebView's load progresses, from 0 to 100.
 */
public class ProgressChangedEvent {
    public final WebView webView;
    public final int progress;

    public ProgressChangedEvent(WebView webView, int progress) {
        this.webView = webView;
        this.progress = progress;
    }
}
