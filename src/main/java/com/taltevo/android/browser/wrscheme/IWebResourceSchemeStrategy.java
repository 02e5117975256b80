package com.taltevo.android.browser.wrscheme;

import android.webkit.WebResourceResponse;

/**
 * Answers a WebView's resource request from the app instead of the network.
 */
public interface IWebResourceSchemeStrategy {

    /**
     * Returns null to let the WebView load the URL as usual.
     */
    WebResourceResponse webResourceIntercept();
}
