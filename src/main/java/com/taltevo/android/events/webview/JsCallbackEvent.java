/*
 * Carries the request code, result code and result intent as received, so the page's handler can
 * match the request code to the call it made.
 */
package com.taltevo.android.events.webview;

import android.content.Intent;

/**
 * Posted by the activity hosting a web page with the result of an activity that the page's
 * JavaScript started.
 */
public class JsCallbackEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent intent;

    public JsCallbackEvent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }
}
