/*
 * Sends the url as an ACTION_VIEW intent when some activity can handle it, and otherwise hands it
 * to UrlHandler.redirect. A null url does nothing.
 */
package com.taltevo.android.core.customtabs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.browser.oauth.UrlHandler;

/**
 * Opens a page outside the app, in the phone's browser; without one, in the app's own browser.
 */
public class CustomTabs {

    private final Activity mActivity;
    private final String mUrl;

    public CustomTabs(Activity activity, String url) {
        mActivity = activity;
        mUrl = url;
    }

    public void open() {
        if (mUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
        // With no handler found, the fallback is used. The catch below covers a handler that
        // cannot be started even though the check found one.
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            UrlHandler.redirect(mActivity, mUrl);
            return;
        }
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
