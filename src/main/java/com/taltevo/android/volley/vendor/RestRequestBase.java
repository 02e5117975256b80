/*
 * Wraps one REST call. Subclasses fix the api path, the response class and, when needed, the
 * method in their constructors, and callers set a RestCallback and queue what call() returns.
 * GsonRequest calls onBackgroundResponse on the network thread, which stores the response and its
 * error text. Volley's listeners then report the state and the result on the main thread.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;

/**
 * One call of the REST API: a command sent to an api path, answered by a response of the given
 * class. call() makes the Volley request to queue; the answer is parsed and handed to
 * onBackgroundResult off the main thread, then reaches the RestCallback on the main thread.
 */
public class RestRequestBase {

    public enum RestState {
        IDEL,
        RUNNING,
        DONE,
        QUIT
    }

    private final Context mContext;
    private final Object mCommand;
    private String mApi;
    /**
     * The class the answer is parsed into. It stays the base response class until a subclass sets
     * its own.
     */
    private Class<? extends RestResponseBase> mResponseClazz = RestResponseBase.class;
    /**
     * POST unless a subclass changes it.
     */
    private int mMethod = Request.Method.POST;
    private int mId;
    private RestCallback mRestCallback;
    /**
     * volatile because the network thread writes it and the main thread reads it.
     */
    private volatile RestResponseBase mRestResponse;
    private String mErrDesc;

    public RestRequestBase(Context context) {
        this(context, null);
    }

    public RestRequestBase(Context context, Object command) {
        mContext = context;
        mCommand = command;
    }

    public Context getContext() {
        return mContext;
    }

    public Object getCommand() {
        return mCommand;
    }

    public String getApi() {
        return mApi;
    }

    protected void setApi(String api) {
        mApi = api;
    }

    public Class<? extends RestResponseBase> getResponseClazz() {
        return mResponseClazz;
    }

    protected void setResponseClazz(Class<? extends RestResponseBase> responseClazz) {
        mResponseClazz = responseClazz;
    }

    /**
     * A Volley method code: POST (1) by default, GET (0) sends the command in the query string.
     */
    public int getMethod() {
        return mMethod;
    }

    protected void setMethod(int method) {
        mMethod = method;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setRestCallback(RestCallback restCallback) {
        mRestCallback = restCallback;
    }

    /**
     * The parsed response, once the answer has arrived.
     */
    public RestResponseBase getRestResponse() {
        return mRestResponse;
    }

    /**
     * The error description of the last answer, or of the error that ended the request.
     */
    public String getErrDesc() {
        return mErrDesc;
    }

    /**
     * The key under which the answer is cached: the api and the command without its paging
     * fields, so every page of one list shares it.
     */
    public String getApiKey() {
        return GsonHelper.apiKey(mApi, mCommand);
    }

    /**
     * Runs off the main thread once the response is parsed, before the callback sees it.
     */
    protected void onBackgroundResult() {
    }

    /**
     * Called by GsonRequest on the network thread with the parsed answer.
     */
    public final void onBackgroundResponse(RestResponseBase response) {
        mRestResponse = response;
        // A null response also clears the previous error text.
        mErrDesc = response == null ? null : response.getErrorDescription();
        onBackgroundResult();
    }

    /**
     * Makes the Volley request for this call and reports RUNNING; the caller queues the request.
     */
    public GsonRequest<RestResponseBase> call() {
        // Both listeners run on the main thread, where Volley delivers responses and errors.
        GsonRequest<RestResponseBase> request = new GsonRequest<>(this, new Response.Listener<RestResponseBase>() {
            @Override
            public void onResponse(RestResponseBase response) {
                // DONE goes out before onRestComplete, so a callback sees the state change first.
                notifyStateChanged(RestState.DONE);
                if (mRestCallback != null) {
                    mRestCallback.onRestComplete(RestRequestBase.this, response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Precondition: GsonRequest hands only RestError to this listener. Any other
                // VolleyError would fail this cast.
                GsonRequest.RestError restError = (GsonRequest.RestError) error;
                // Overwrites any text stored by onBackgroundResponse with the error's message.
                mErrDesc = restError.getMessage();
                notifyStateChanged(RestState.QUIT);
                // With no callback, or when it returns false, a non-empty description is shown as
                // a short toast. An empty or null description shows nothing.
                boolean handled = mRestCallback != null
                        && mRestCallback.onRestError(RestRequestBase.this, restError.getErrorCode(), mErrDesc);
                if (!handled && !TextUtils.isEmpty(mErrDesc)) {
                    ToastManager.showToastShort(mContext, mErrDesc);
                }
            }
        });
        // RUNNING is reported on the calling thread, before the caller queues the request.
        notifyStateChanged(RestState.RUNNING);
        return request;
    }

    /**
     * Called by GsonRequest when the request is cancelled before its answer: reports QUIT on the
     * main thread.
     */
    public final void onCancelled() {
        // QUIT always reaches the callback on the main thread. It is sent directly when already
        // there and posted to the main looper otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyStateChanged(RestState.QUIT);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyStateChanged(RestState.QUIT);
                }
            });
        }
    }

    /**
     * Without a callback, state changes go nowhere.
     */
    private void notifyStateChanged(RestState state) {
        if (mRestCallback != null) {
            mRestCallback.onRestStateChanged(this, state);
        }
    }
}
