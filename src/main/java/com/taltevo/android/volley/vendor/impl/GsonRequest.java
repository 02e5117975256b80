/*
 * Wraps one RestRequestBase for Volley. The constructor fixes the url once, putting the command's
 * flattened fields into the query string for GET; for other methods Volley asks getParams for the
 * same fields as the body. On the network thread the answer is decoded, checked for its errorCode,
 * passed to onBackgroundResponse and then handed to the listener. Every failure is turned into a
 * RestError before the error listener sees it, and cancelling before any delivery calls
 * onCancelled on the command.
 */
package com.taltevo.android.volley.vendor.impl;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;
import com.taltevo.rest.RestResponseBase;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The Volley request of a RestRequestBase: its command goes to the server base, prefix and api as
 * form fields (in the query string for GET), flattened by GsonHelper; the JSON answer is parsed
 * into the response class. An answer whose errorCode is not 200 is delivered as a RestError.
 */
public class GsonRequest<T> extends Request<T> {
    /**
     * Only this code, or no errorCode at all, makes an answer a success.
     */
    private static final int SUCCESS_CODE = 200;

    private final RestRequestBase mRestRequest;
    private final Response.Listener<T> mListener;

    public GsonRequest(RestRequestBase restRequest, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // buildUrl must be static, since it runs as an argument to super before the object exists.
        super(restRequest.getMethod(), buildUrl(restRequest), errorListener);
        mRestRequest = restRequest;
        mListener = listener;
        // A command must not be sent twice because an answer was slow.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * The api path is joined to the server base by VolleyTrigger.getUrl. The fields are appended
     * only for GET, in HashMap order, so their order in the url is not fixed.
     */
    private static String buildUrl(RestRequestBase restRequest) {
        String url = VolleyTrigger.getUrl(restRequest.getApi());
        if (restRequest.getMethod() == Method.GET) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : toParams(restRequest.getCommand()).entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        return url;
    }

    private static Map<String, String> toParams(Object command) {
        Map<String, String> params = new HashMap<>();
        // A new map is made on every call, so getParams and buildUrl never share one.
        GsonHelper.toStringMap(null, command, params);
        return params;
    }

    /**
     * With history ignored, the answer is neither looked up in nor written to the disk cache.
     */
    public GsonRequest<T> setIgnoreHistory(boolean ignoreHistory) {
        setShouldCache(!ignoreHistory);
        return this;
    }

    /**
     * A request cancelled before its answer arrived reports QUIT.
     */
    @Override
    public void cancel() {
        // Read before super.cancel, which sets isCanceled; so onCancelled fires at most once, and
        // never after an answer or error was delivered.
        boolean quit = !isCanceled() && !hasHadResponseDelivered();
        super.cancel();
        if (quit) {
            mRestRequest.onCancelled();
        }
    }

    @Override
    public String getCacheKey() {
        // The command's JSON is part of the key because POST commands to one api share a url;
        // without it, different commands would read each other's cached answers.
        return getMethod() + "-" + getUrl() + ":" + GsonHelper.toJson(mRestRequest.getCommand());
    }

    @Override
    public Map<String, String> getHeaders() {
        return VolleyTrigger.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley sends these as the form-encoded body for POST and PUT; a GET carries no body,
        // which is why buildUrl copies them into the url.
        return toParams(mRestRequest.getCommand());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Taken before parsing, so even an error answer updates the session.
        VolleyTrigger.updateSession(response);
        try {
            String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            VolleyTrigger.log(getUrl() + " -> " + json);
            // Any exception while decoding or parsing becomes a ParseError below.
            RestResponseBase restResponse = GsonHelper.fromJson(json, mRestRequest.getResponseClazz());
            if (restResponse != null && restResponse.getErrorCode() != null
                    && restResponse.getErrorCode() != SUCCESS_CODE) {
                return Response.error(new RestError(restResponse.getErrorCode(), restResponse.getErrorDescription()));
            }
            // Runs on the network thread before delivery, so the command can do heavy work on the
            // answer; a null answer also passes through as success.
            mRestRequest.onBackgroundResponse(restResponse);
            // The cache entry follows the server's cache headers; with setIgnoreHistory(true) it
            // is not stored.
            return Response.success((T) restResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        VolleyTrigger.log(getUrl() + " -> " + error);
        // Every error reaching the error listener is a RestError, so listeners may cast it.
        super.deliverError(error instanceof RestError ? error : toRestError(error));
    }

    /**
     * An HTTP error whose body is an answer keeps that answer's code and description; any other
     * failure gets the HTTP status (or -1 without one) and a description of what went wrong.
     */
    private RestError toRestError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            try {
                // A body that does not parse, or has no errorCode, falls through to the generic
                // description.
                RestResponseBase restResponse = GsonHelper.fromJson(new String(response.data, "UTF-8"), RestResponseBase.class);
                if (restResponse != null && restResponse.getErrorCode() != null) {
                    return new RestError(restResponse.getErrorCode(), restResponse.getErrorDescription());
                }
            } catch (Exception e) {
                // not an answer of the API, described below
            }
        }
        // -1 marks failures with no HTTP answer, such as timeouts or no connection.
        int errorCode = response != null ? response.statusCode : -1;
        NetStateHelper netStateHelper = VolleyTrigger.getNetStateHelper();
        String description;
        // The fixed offline text is used only when there was no answer and a helper exists and
        // reports no network; VolleyTrigger may have no helper.
        if (response == null && netStateHelper != null && !netStateHelper.isConnected()) {
            description = "网络未连接";
        } else if (error.getMessage() != null) {
            description = error.getMessage();
        } else {
            // For example, a ServerError with status 500 and no message becomes "ServerError 500".
            description = error.getClass().getSimpleName() + (response != null ? " " + response.statusCode : "");
        }
        return new RestError(errorCode, description);
    }

    /**
     * An error answer of the API, or a failure turned into one: its message is the description.
     */
    public static class RestError extends VolleyError {
        /**
         * The API's errorCode, the HTTP status, or -1 when there was no answer.
         */
        private final int mErrorCode;

        public RestError(int errorCode, String errorDescription) {
            super(errorDescription);
            mErrorCode = errorCode;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }
}
