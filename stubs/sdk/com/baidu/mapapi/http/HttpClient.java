/*
 * Stand-in for the Baidu map SDK's HttpClient (com.baidu.mapapi.http), which no public registry
 * serves. There is no Baidu authorization here, so there is no token; the callback type of
 * AsyncHttpClient is here too.
 */
package com.baidu.mapapi.http;

public class HttpClient {

    public abstract static class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed();
    }

    /**
     * null: the stand-in is never authorized.
     */
    public static String getAuthToken() {
        return null;
    }

    public static String getPhoneInfo() {
        return "";
    }
}
