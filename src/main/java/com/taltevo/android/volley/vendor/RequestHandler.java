/*
 * Abstract bridge between a screen and its requests. Subclasses decide how requests are queued or
 * cancelled, how progress shows, and how results, errors and started-for-result intents reach the
 * screen.
 */
package com.taltevo.android.volley.vendor;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Request;
import com.taltevo.rest.RestResponseBase;

/**
 * Base of a screen's request helper: the helper builds the requests, the screen runs them (call,
 * cancel), shows progress, and gets the results through onComplete and onError.
 */
public abstract class RequestHandler {

    /**
     * The screen this helper works for, given at construction and never replaced.
     */
    protected final Activity context;

    public RequestHandler(Activity context) {
        this.context = context;
    }

    public abstract void call(Request request);

    public abstract void cancel(Request request);

    public abstract void progressShow();

    public abstract void progressHide();

    public abstract void onComplete(RestRequestBase request, RestResponseBase response);

    public abstract boolean onError(RestRequestBase request, int errorCode, String errorDescription);

    /**
     * Starts the intent for a result; the screen hands the result to the listener.
     */
    public abstract void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode);

    public interface OnRequestForResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
