/*
 * Runs three kinds of cloud search (cloud, detail and Rgc) over an asynchronous HTTP client and
 * reports typed results to a single listener. Each search method records in resultType which
 * result to expect, uses its argument as the base of the request URL, and fires a GET whose
 * callback object is given this client. parseResponse later turns the JSON body into the result
 * object that matches resultType. resultType is the only record of which search is in flight, so
 * it must be set before the URL is built and must still match when the reply arrives. The listener
 * is set and called only while holding lock.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchClient implements ICloudCenter {
    private CloudListener listener;
    private boolean appendToken = true;
    private boolean appendSign = true;
    private AsyncHttpClient httpClient = new AsyncHttpClient();
    private int resultType;
    String url;
    /**
     * Handler bound to the main looper, so anything posted to it runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    protected final Lock lock = new ReentrantLock();

    @Override // com.baidu.platform.comjni.map.cloud.ICloudCenter
    public boolean searchCloud(String keyword) {
        // Must be set before buildRequestUrl runs, because a missing token makes it call
        // notifyResult, and notifyResult picks the callback from resultType.
        this.resultType = 10001;
        // Cloud and detail searches leave the token out of the query, but buildRequestUrl still
        // needs a token to exist and fails without one.
        this.appendToken = false;
        return sendRequest(buildRequestUrl(keyword));
    }

    @Override // com.baidu.platform.comjni.map.cloud.ICloudCenter
    public boolean searchDetail(String uid) {
        this.resultType = 10002;
        this.appendToken = false;
        return sendRequest(buildRequestUrl(uid));
    }

    @Override // com.baidu.platform.comjni.map.cloud.ICloudCenter
    public boolean searchRgc(String url) {
        this.resultType = 10003;
        // Only Rgc searches add the encoded token to the query.
        this.appendToken = true;
        return sendRequest(buildRequestUrl(url));
    }

    @Override // com.baidu.platform.comjni.map.cloud.ICloudCenter
    public void setCloudListener(CloudListener cloudListener) {
        this.lock.lock();
        this.listener = cloudListener;
        this.lock.unlock();
    }

    private boolean sendRequest(String url) {
        if (url == null) {
            return false;
        }
        // Each request gets its own callback object. Returning true means only that the request
        // was issued, not that it succeeded.
        this.httpClient.get(url, new CloudResponseCallback(this));
        return true;
    }

    private String buildRequestUrl(String url) {
        // Null or empty input gives null, so sendRequest returns false and the listener is not
        // told anything. This differs from a missing token, which the listener does hear about.
        if (url == null || url.equals("")) {
            return null;
        }
        String token = HttpClient.getAuthToken();
        if (token == null) {
            // The listener gets an empty result for the current resultType with code -4, and no
            // request is sent.
            notifyResult(-4);
            return null;
        }
        if (this.appendToken) {
            // The token is joined with '&', so the input is expected to already carry a query
            // string.
            url = url + "&token=" + AppMD5.encodeUrlParamsValue(token);
        }
        String requestUrl = url + HttpClient.getPhoneInfo();
        if (this.appendSign) {
            // The sign covers the encoded query of the URL as built so far, which includes the
            // token and phone info. The sign parameter itself is appended last, outside what it
            // signs.
            requestUrl = requestUrl + "&sign=" + AppMD5.getSignMD5String(Uri.parse(requestUrl).buildUpon().build().getEncodedQuery());
        }
        return requestUrl;
    }

    /**
     * If the body is not valid JSON, a stack trace is printed and the listener is never called. If
     * the typed result fails to parse, it is still delivered with whatever status it already
     * holds.
     */
    final void parseResponse(String jsonString) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return;
        }
        switch (this.resultType) {
            case 10001:
                CloudSearchResult result = new CloudSearchResult();
                try {
                    result.parseFromJSON(json);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // The lock is held while the listener runs, so setCloudListener blocks until this
                // callback returns.
                this.lock.lock();
                try {
                    this.listener.onGetSearchResult(result, result.status);
                    // The return sits inside the try, so finally still releases the lock.
                    return;
                } finally {
                    this.lock.unlock();
                }
            case 10002:
                DetailSearchResult detailResult = new DetailSearchResult();
                try {
                    detailResult.parseFromJSON(json);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                this.lock.lock();
                try {
                    this.listener.onGetDetailSearchResult(detailResult, detailResult.status);
                    return;
                } finally {
                    this.lock.unlock();
                }
            case 10003:
                CloudRgcResult rgcResult = new CloudRgcResult();
                try {
                    rgcResult.parseFromJSON(json);
                } catch (JSONException e4) {
                    e4.printStackTrace();
                }
                this.lock.lock();
                try {
                    this.listener.onGetCloudRgcResult(rgcResult, rgcResult.status);
                    return;
                } finally {
                    this.lock.unlock();
                }
            default:
                return;
        }
    }

    /**
     * Reports a failure code with a fresh, unparsed result object of the kind resultType expects,
     * in place of the parsed status.
     */
    private void notifyResult(int code) {
        switch (this.resultType) {
            case 10001:
                CloudSearchResult originResult = new CloudSearchResult();
                this.lock.lock();
                try {
                    this.listener.onGetSearchResult(originResult, code);
                    return;
                } finally {
                    this.lock.unlock();
                }
            case 10002:
                DetailSearchResult detailResult = new DetailSearchResult();
                this.lock.lock();
                try {
                    this.listener.onGetDetailSearchResult(detailResult, code);
                    return;
                } finally {
                    this.lock.unlock();
                }
            case 10003:
                CloudRgcResult rgcResult = new CloudRgcResult();
                this.lock.lock();
                try {
                    this.listener.onGetCloudRgcResult(rgcResult, code);
                    return;
                } finally {
                    this.lock.unlock();
                }
            default:
                return;
        }
    }

    /**
     * On a thread with no looper, myLooper() is null, so this gives false.
     */
    final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
