/*
 * A static url helper for building cache keys.
 */
package com.taltevo.android.volley.vendor.tools;

import android.net.Uri;

import java.util.List;

public class Utils {

    /**
     * Drops the named query parameters from the url, so urls that differ only in them share one
     * cache key; the url is returned as it is when there is nothing to drop.
     */
    public static String ignoreCacheUrlParams(String url, List<String> ignoreParams) {
        if (url == null || ignoreParams == null || ignoreParams.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // A url without a query has nothing to drop.
        if (uri.getQuery() == null) {
            return url;
        }
        // clearQuery keeps scheme, host, path and fragment; only the kept parameters are added
        // back.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (ignoreParams.contains(name)) {
                continue;
            }
            // Every value of a repeated name is kept: with t ignored, ?a=1&t=5&a=2 becomes
            // ?a=1&a=2.
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }
}
