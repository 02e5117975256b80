/*
 * Warms the image cache for a start-up poster by reading the bundle's "url" and passing it to
 * RequestManager.cache.
 */
package com.taltevo.android.ads;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.imageloader.RequestManager;

/**
 * Fetches a start-up poster ahead of time (route "internal/ads/preload", its "url" parameter), so
 * PosterAdsActivity can show it at once.
 */
public class AdsPreloadService {

    public static void preload(Context context, Bundle bundle) {
        String url = bundle == null ? null : bundle.getString("url");
        // A null bundle, a missing key or an empty url does nothing, so the route can fire without
        // a poster.
        if (url != null && url.length() > 0) {
            RequestManager.cache(url);
        }
    }
}
