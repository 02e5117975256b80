/*
 * Wires one MyWebView into the app. init must run first: it enables JavaScript and DOM storage,
 * installs the two clients, exposes a FeatureProxy to the page and registers for the local
 * back-press broadcast. onResume and onPause track whether this page is in front, which decides
 * whether it gets the back press. The WebViewClient checks OAuth fragments first, keeps http and
 * https in the WebView and sends other schemes to other apps. Every load and chrome event is
 * posted on the default EventBus carrying the WebView, and recycle undoes init.
 */
package com.taltevo.android.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.browser.oauth.OauthHelper;
import com.taltevo.android.browser.wrscheme.impl.OfflineWRSchemeCompat;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * One web page: sets up its MyWebView, posts the WebView's events on the bus (the host tells its
 * own WebView's events apart by the WebView), gives the page its JS bridge, runs the OAuth steps
 * and the offline scripts its URLs ask for, and opens other schemes (tel:, mailto:, app links)
 * in the app that handles them.
 */
public class WebPage {

    private static final String TAG = WebPage.class.getSimpleName();

    /**
     * Marks the URL of a script that is served from the offline files (see OfflineWRSchemeCompat).
     */
    private static final String INJECTION_TOKEN = "**taltevo_injection**";

    private Activity mActivity;
    private MyWebView mWebView;
    private FeatureProxy mFeatureProxy;
    /**
     * True between onResume and onPause. It starts false, so a page that was never resumed ignores
     * back presses.
     */
    private boolean mResumed;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init(Activity activity, MyWebView webView) {
        mActivity = activity;
        mWebView = webView;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);

        mFeatureProxy = new FeatureProxy(activity, webView);
        // One proxy is created per page and is visible to the page's script under the interface
        // name; recycle releases it.
        webView.addJavascriptInterface(mFeatureProxy, FeatureProxy.JS_INTERFACE_NAME);

        // Paired with the unregister in recycle. Without recycle the receiver stays registered and
        // keeps referring to this page.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mBackPressedReceiver,
                new IntentFilter(EHAction.EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED));
    }

    public void onResume() {
        mResumed = true;
        mWebView.onResume();
    }

    public void onPause() {
        mResumed = false;
        mWebView.onPause();
    }

    /**
     * Unregisters first so no back press reaches a released proxy, then releases the proxy before
     * destroying the WebView it is attached to.
     */
    void recycle() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mBackPressedReceiver);
        mFeatureProxy.recycle();
        mWebView.destroy();
    }

    /**
     * Only the page in front is told of the back press.
     */
    private final BroadcastReceiver mBackPressedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mResumed) {
                mFeatureProxy.onBackPressed();
            }
        }
    };

    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // OAuth is checked first, so a URL with the redirect fragment is taken over even when
            // it uses http or https.
            if (OauthHelper.oauth(mActivity, view, url)) {
                return true;
            }
            Uri uri = Uri.parse(url);
            // Returning false lets the WebView load http and https itself. For example, "tel:123"
            // falls through to the intent below.
            if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                return false;
            }
            try {
                // Any other scheme is offered to another app. If no app handles it, the URL is
                // dropped with a warning. True is returned either way, so the WebView never tries
                // to load the URL.
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                ELog.w(TAG, "shouldOverrideUrlLoading, no app for " + url);
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Any request whose URL contains the token, such as a script src carrying it, is
            // answered from the offline files instead of the network.
            if (url != null && url.contains(INJECTION_TOKEN)) {
                return new OfflineWRSchemeCompat(mActivity, null, url).webResourceIntercept();
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            EventBus.getDefault().post(new PageStartedEvent(view, url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            EventBus.getDefault().post(new PageFinishedEvent(view));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The connection state is refreshed before it is read, so an error while offline is
            // posted as a network block rather than a page error.
            TaltevoApp.getNetHelper().updateState();
            if (!TaltevoApp.getNetHelper().isConnected()) {
                EventBus.getDefault().post(new NetworkBlockedEvent(view));
            } else {
                EventBus.getDefault().post(new ReceivedErrorEvent(view, failingUrl, description));
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            EventBus.getDefault().post(new VisitedHistoryUpdateEvent(view));
        }
    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            EventBus.getDefault().post(new ProgressChangedEvent(view, newProgress));
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            EventBus.getDefault().post(new ReceivedTitleEvent(view, title));
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // An earlier chooser still waiting is answered with nothing, as the WebView expects.
            if (mWebView.mFilePathCallback != null) {
                mWebView.mFilePathCallback.onReceiveValue(null);
            }
            // Stored on the WebView so that MyWebView.onActivityResult, which runs when the host
            // receives the result, can answer it.
            mWebView.mFilePathCallback = filePathCallback;
            try {
                mActivity.startActivityForResult(fileChooserParams.createIntent(), MyWebView.REQUEST_CODE_CHOOSE_FILE);
            } catch (ActivityNotFoundException e) {
                // Cleared, and false returned, when no app can pick files. The WebView then treats
                // the chooser as not shown, and the stale callback can never be answered later.
                mWebView.mFilePathCallback = null;
                return false;
            }
            return true;
        }
    };
}
