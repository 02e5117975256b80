/*
 * Carries the request code, result code and result intent as received, so the page's chooser
 * callback can take the picked files from the intent.
 */
package com.taltevo.android.events.webview;

import android.content.Intent;

/**
 * Posted by the activity hosting a web page with the result of the file chooser that the page
 * opened.
 */
public class WebViewChooseFileResultEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent intent;

    public WebViewChooseFileResultEvent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }
}
