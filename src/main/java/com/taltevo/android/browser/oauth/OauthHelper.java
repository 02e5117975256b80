/*
 * Two static helpers: sign rewrites a URL's query so it carries a signature, and oauth passes a
 * URL to the strategy its fragment names.
 */
package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.webkit.WebView;

import com.taltevo.android.browser.oauth.impl.OauthRedirect;
import com.taltevo.android.tools.Utils;

import java.util.HashSet;
import java.util.Set;

public class OauthHelper {

    /**
     * Puts the signature's query ("id=1&name=a&signature=...") into the URL's query, before its
     * fragment. A parameter that the URL already has is replaced, so signing a signed URL again
     * gives it a fresh signature, not a second one.
     */
    public static String sign(String url, String query) {
        if (url == null || Utils.isNullString(query)) {
            return url;
        }

        String fragment = "";
        // The fragment is split off first, because a '?' after the '#' belongs to the fragment,
        // not the query.
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String oldQuery = "";
        int question = url.indexOf('?');
        if (question >= 0) {
            oldQuery = url.substring(question + 1);
            url = url.substring(0, question);
        }

        Set<String> names = new HashSet<>();
        for (String pair : query.split("&")) {
            names.add(pair.split("=", 2)[0]);
        }
        StringBuilder builder = new StringBuilder();
        for (String pair : oldQuery.split("&")) {
            // Empty pairs, as produced by "p?" or "&&", are dropped.
            if (pair.length() > 0 && !names.contains(pair.split("=", 2)[0])) {
                builder.append(pair).append('&');
            }
        }
        builder.append(query);
        return url + "?" + builder + fragment;
    }

    /**
     * Runs the OAuth step that the URL's fragment asks for; returns true when it took the URL over.
     */
    public static boolean oauth(Activity activity, WebView webView, String url) {
        String fragment = FragmentFilter.parse(url);
        // Only REDIRECT is handled here; any other fragment leaves the URL to the WebView.
        if (fragment.equals(Oauth.REDIRECT.getFragment())) {
            return new OauthRedirect(activity, webView, url).oauthStrategy();
        }
        return false;
    }
}
