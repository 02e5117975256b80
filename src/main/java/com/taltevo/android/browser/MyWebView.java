/*
 * A WebView that reports scroll changes to one listener and holds state other classes of this
 * package set on it: the ActivityProxy used by the page's APIs, the file chooser callback stored
 * by WebPage, and the back-key intercept flag. onActivityResult completes a file choice by parsing
 * the chosen files into that callback and clearing it. destroy marks the view invalid so holders
 * can check isValid first.
 */
package com.taltevo.android.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.Utils;

/**
 * The app's WebView: reports its scrolling, keeps the host's ActivityProxy for the page's APIs,
 * the file chooser's pending callback and whether the page handles the back key itself.
 */
public class MyWebView extends WebView {

    /**
     * loadPage type whose params hold the "url" to load.
     */
    public static final int LOAD_TYPE_URL = 0;

    /**
     * The request code the file chooser is started with; its result comes back to onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_FILE = 888;

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Holds one listener only. Setting another replaces it, and null stops the reports.
     */
    private OnScrollListener mOnScrollListener;
    private ActivityProxy mActivityProxy;
    private boolean mValid = true;
    /**
     * Package-visible so classes of this package set it directly; outside code reads it through
     * isOnBackPressedInterceptSupport.
     */
    boolean mOnBackPressedInterceptSupport;
    /**
     * Set by WebPage.onShowFileChooser and cleared once it is answered, so this class answers each
     * callback at most once.
     */
    ValueCallback<Uri[]> mFilePathCallback;

    public MyWebView(Context context) {
        super(context);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setActivityProxy(ActivityProxy activityProxy) {
        mActivityProxy = activityProxy;
    }

    public ActivityProxy getActivityProxy() {
        return mActivityProxy;
    }

    /**
     * Loads what params (a JSON object) describe; for LOAD_TYPE_URL that is its "url".
     */
    public void loadPage(int type, String params) {
        if (type == LOAD_TYPE_URL) {
            // A missing or empty "url" loads nothing.
            String url = new JSONObject(params).optString("url");
            if (!Utils.isNullString(url)) {
                loadUrl(url);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_FILE && mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so that a later result with the same request code cannot answer the page a
            // second time.
            mFilePathCallback = null;
        }
    }

    /**
     * False once destroyed.
     */
    public boolean isValid() {
        return mValid;
    }

    public boolean isOnBackPressedInterceptSupport() {
        return mOnBackPressedInterceptSupport;
    }

    @Override
    public void destroy() {
        // Set before super.destroy, so isValid already reports false while the view is being torn
        // down.
        mValid = false;
        super.destroy();
    }
}
