/*
 * Wraps one Volley GET as a reachability check. The body is never parsed; any answer Volley counts
 * as a success becomes complete, and every error becomes failed with the error as text. Each
 * call() adds a new request through RestRequestManager.
 */
package com.taltevo.android.plugin.wifi.rest;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * Checks that the internet is reachable through the current network: a GET of the url, which
 * completes when any answer comes back and fails when none does.
 */
public class CheckNetworkRequest {
    private final Context mContext;
    private final String mUrl;
    private final CheckNetworkRestCallback mCallback;

    public CheckNetworkRequest(Context context, String url, CheckNetworkRestCallback callback) {
        mContext = context;
        mUrl = url;
        mCallback = callback;
    }

    public void call() {
        Request<CheckNetworkRestResponse> request = new Request<CheckNetworkRestResponse>(Request.Method.GET, mUrl, null) {
            @Override
            protected Response<CheckNetworkRestResponse> parseNetworkResponse(NetworkResponse response) {
                // The null cache entry keeps nothing of the answer; the empty response only marks
                // that one came.
                return Response.success(new CheckNetworkRestResponse(), null);
            }

            @Override
            protected void deliverResponse(CheckNetworkRestResponse response) {
                mCallback.onCheckNetworkComplete(CheckNetworkRequest.this, response);
            }

            @Override
            public void deliverError(VolleyError error) {
                // The callback gets only the error's string form, so a timeout and an HTTP error
                // status differ only in that text.
                mCallback.onCheckNetworkFailed(CheckNetworkRequest.this, String.valueOf(error));
            }
        };
        // Caching is off so every check really reaches the network instead of reusing a stored
        // answer.
        request.setShouldCache(false);
        RestRequestManager.addRequest(request, mContext);
    }
}
