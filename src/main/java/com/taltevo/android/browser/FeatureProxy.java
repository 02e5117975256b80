/*
 * JS bridge dispatch. invoke parses the argument JSON, wraps it with the callback id in a
 * JsContext, looks up the api in a fixed map and finds a public @JsInterface method of that name
 * by reflection. It then runs the method on the main thread or on the calling bridge thread, as
 * the annotation says. Results go back through sendResult, which posts the script to the main
 * thread and runs it only while the web view is valid. recycle releases every api and empties the
 * map, after which every call fails.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.taltevo.android.browser.jssdk.ApiWrapper;
import com.taltevo.android.browser.jssdk.PosApi;
import com.taltevo.android.browser.jssdk.ScanApi;
import com.taltevo.android.browser.jssdk.ShareApi;
import com.taltevo.android.browser.jssdk.TrackApi;
import com.taltevo.android.browser.jssdk.UserApi;
import com.taltevo.android.browser.jssdk.WebViewApi;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The JS bridge of one page, found by the page as window.taltevo. The page calls
 * taltevo.invoke(api, method, argJson, callbackId); the call goes to the JsInterface method of that
 * name in the api's ApiWrapper, and the answer comes back as
 * window.taltevoCallback(callbackId, status, result, finish), status being "success", "fail" or
 * "cancel". A page that handles the back key itself calls taltevo.interceptBackPressed(true) and
 * is then told of each back press by window.taltevoBackPressed().
 */
public class FeatureProxy {

    private static final String TAG = FeatureProxy.class.getSimpleName();

    public static final String JS_INTERFACE_NAME = "taltevo";

    private final Activity mActivity;
    private final MyWebView mWebView;
    /**
     * Filled once in the constructor; the keys are the api names the page passes to invoke.
     */
    private final Map<String, ApiWrapper> mApis = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public FeatureProxy(Activity activity, MyWebView webView) {
        mActivity = activity;
        mWebView = webView;
        mApis.put("pos", new PosApi(this));
        mApis.put("scan", new ScanApi(this));
        mApis.put("share", new ShareApi(this));
        mApis.put("track", new TrackApi(this));
        mApis.put("user", new UserApi(this));
        mApis.put("webview", new WebViewApi(this));
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ActivityProxy getActivityProxy() {
        return mWebView.getActivityProxy();
    }

    @JavascriptInterface
    public void invoke(String api, String method, String arg, String callbackId) {
        // Bad or empty JSON still leaves an empty object, so the method runs with no arguments
        // instead of failing.
        JSONObject argJson = new JSONObject();
        if (!Utils.isNullString(arg)) {
            try {
                argJson = new JSONObject(arg);
            } catch (JSONException e) {
                ELog.w(TAG, "invoke, bad arg of " + api + "." + method + ": " + arg);
            }
        }
        final JsContext jsContext = new JsContext(this, callbackId, argJson);

        final ApiWrapper wrapper = mApis.get(api);
        final Method target = wrapper == null ? null : findMethod(wrapper, method);
        if (target == null) {
            ELog.w(TAG, "invoke, no such method: " + api + "." + method);
            // An unknown api or method answers fail at once, so the page's callback is not left
            // waiting.
            jsContext.fail();
            return;
        }

        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    // findMethod returns only methods with no parameters or a single JsContext, so
                    // these two call shapes cover every case.
                    if (target.getParameterTypes().length == 0) {
                        target.invoke(wrapper);
                    } else {
                        target.invoke(wrapper, jsContext);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "invoke, " + target.getName() + " failed", e);
                    jsContext.fail();
                }
            }
        };
        // The annotation is present, since findMethod checked it; any value other than UI_THREAD
        // runs the method directly on the bridge thread.
        if (target.getAnnotation(JsInterface.class).value() == RunOnType.UI_THREAD) {
            mHandler.post(call);
        } else {
            call.run();
        }
    }

    @JavascriptInterface
    public void interceptBackPressed(boolean intercept) {
        // Written from the JS bridge thread, not the UI thread.
        mWebView.mOnBackPressedInterceptSupport = intercept;
    }

    private Method findMethod(ApiWrapper wrapper, String name) {
        // getMethods includes inherited public methods, so a JsInterface method declared in a
        // superclass of the wrapper counts too; the first matching overload wins.
        for (Method method : wrapper.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JsInterface.class)) {
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 0 || (types.length == 1 && types[0] == JsContext.class)) {
                    return method;
                }
            }
        }
        return null;
    }

    void sendResult(String callbackId, String status, JSONObject result, boolean finish) {
        // quote turns the id and status into JSON string literals, so a quote in either cannot
        // break the script. For example, id cb1, status success, no result and finish true give
        // window.taltevoCallback && window.taltevoCallback("cb1","success",null,true). The &&
        // guard skips the call when the page defined no callback.
        final String script = "window.taltevoCallback && window.taltevoCallback("
                + org.json.JSONObject.quote(callbackId) + "," + org.json.JSONObject.quote(status) + ","
                + (result == null ? "null" : result.toString()) + "," + finish + ")";
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the post runs, not when it is made, because the view may be gone by
                // then.
                if (mWebView.isValid()) {
                    mWebView.evaluateJavascript(script, null);
                }
            }
        });
    }

    void onBackPressed() {
        // Unlike sendResult, this runs evaluateJavascript on the calling thread, so it has to be
        // called from the UI thread.
        if (mWebView.isValid()) {
            mWebView.evaluateJavascript("window.taltevoBackPressed && window.taltevoBackPressed()", null);
        }
    }

    void recycle() {
        for (ApiWrapper wrapper : mApis.values()) {
            wrapper.recycle();
        }
        // Once cleared, every later invoke finds no wrapper and answers fail.
        mApis.clear();
    }
}
