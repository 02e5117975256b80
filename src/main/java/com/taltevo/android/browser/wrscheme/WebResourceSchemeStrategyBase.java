/*
 * Holds the activity, the response built so far and the requested URL as protected fields for
 * subclasses; the constructor only stores the three values as given.
 */
package com.taltevo.android.browser.wrscheme;

import android.app.Activity;
import android.webkit.WebResourceResponse;

/**
 * What a resource strategy works on: the screen, the response so far, and the requested URL.
 */
public abstract class WebResourceSchemeStrategyBase {

    protected Activity activity;
    protected WebResourceResponse response;
    protected String url;

    public WebResourceSchemeStrategyBase(Activity activity, WebResourceResponse response, String url) {
        this.activity = activity;
        this.response = response;
        this.url = url;
    }
}
