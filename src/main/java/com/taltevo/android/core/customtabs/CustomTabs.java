package com.taltevo.android.core.customtabs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page outside the app, in the phone's browser.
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
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
