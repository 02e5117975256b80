/*
 * Shows a single url in a WebView built in code and reloads the page whenever a ShareEvent reports
 * success; the view is destroyed together with the activity.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A post shown as its web page (the post's share url); the page is loaded again after the post
 * has been shared, so its share count is up to date.
 */
public class PostWebDetailActivity extends BaseFragmentActivity {

    private static final String KEY_URL = "key_url";

    private WebView mWebView;

    public static void actionActivity(Context context, String url) {
        Intent intent = new Intent(context, PostWebDetailActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        // With a WebViewClient set, links followed in the page load inside this view instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        String url = getIntent().getStringExtra(KEY_URL);
        // Without the url extra the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        if (event.getStatus() == ShareActivity.STATUS_CODE_SUCCESS) {
            mWebView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the rest of the activity is torn down, freeing its page
        // and resources.
        mWebView.destroy();
        super.onDestroy();
    }
}
