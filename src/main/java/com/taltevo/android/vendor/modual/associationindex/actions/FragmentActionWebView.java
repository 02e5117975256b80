/*
 * Reads the page url from the action's JSON data and builds a WebViewFragment titled with the
 * action name, either directly or wrapped for later creation.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.support.v4.app.Fragment;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.OfficialActionData;
import com.google.gson.JsonSyntaxException;

/**
 * Official and third-party H5 pages, shown in a nested WebViewFragment; the action data carries
 * the url.
 */
public class FragmentActionWebView extends FragmentActionBase {


    public FragmentActionWebView(String actionName, byte actionType, String actionData) {
        super(actionName, actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean delay) {
        // Stays null when the data is malformed or parses to null; the fragment is still built,
        // with a null url.
        String url = null;
        try {
            OfficialActionData data = GsonHelper.fromJson(actionData, OfficialActionData.class);
            if (data != null) {
                url = data.getUrl();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        WebViewFragment fragment = WebViewFragment.newInstance(url, null, true, actionName);
        if (delay) {
            // The built fragment serves only as a source of arguments; the delayer gets its class
            // name and those arguments to create an equal one later.
            return FragmentDelayer.newInstance(WebViewFragment.class.getName(), fragment.getArguments());
        }
        return fragment;
    }
}
