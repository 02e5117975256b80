/*
 * Wraps one call from the page so native code can answer it through FeatureProxy.sendResult under
 * the page's callback id. Every answer passes through send, which stops forwarding once an answer
 * with finish true has gone out.
 */
package com.taltevo.android.browser;

import com.taltevo.android.support.json.JSONObject;

/**
 * One call from the page: its argument, and the way back to the page's callback. The callback is
 * answered once with success, fail or cancel; callback with finish false answers and keeps it for
 * later answers. Any thread may answer.
 */
public class JsContext {

    static final String STATUS_SUCCESS = "success";
    static final String STATUS_FAIL = "fail";
    static final String STATUS_CANCEL = "cancel";

    private final FeatureProxy mProxy;
    private final String mCallbackId;
    private final JSONObject mArg;
    /**
     * Set by the first answer sent with finish true. Later answers are then dropped, so success
     * followed by fail delivers only the success.
     */
    private boolean mFinished;

    JsContext(FeatureProxy proxy, String callbackId, JSONObject arg) {
        mProxy = proxy;
        mCallbackId = callbackId;
        mArg = arg;
    }

    public JSONObject getArg() {
        return mArg;
    }

    public void success(JSONObject result) {
        send(STATUS_SUCCESS, result, true);
    }

    public void fail() {
        fail(null);
    }

    public void fail(JSONObject result) {
        send(STATUS_FAIL, result, true);
    }

    public void cancel() {
        send(STATUS_CANCEL, null, true);
    }

    public void callback(JSONObject result, boolean finish) {
        send(STATUS_SUCCESS, result, finish);
    }

    private synchronized void send(String status, JSONObject result, boolean finish) {
        if (mFinished) {
            return;
        }
        // Assigned inside the lock before forwarding, so two threads racing to finish cannot both
        // reach the page.
        mFinished = finish;
        mProxy.sendResult(mCallbackId, status, result, finish);
    }
}
