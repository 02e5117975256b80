/*
 * Wraps the caller's image cache in a KeyCache before handing it to Volley, so every key Volley
 * reads or writes is rewritten first. The same KeyCache is kept in mCache, which lets
 * setIgnoreCacheUrlParams change its parameter list later and lets fromCacheOnly look up through
 * the same rewriting.
 */
package com.taltevo.android.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.taltevo.android.volley.vendor.tools.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Volley's image loader with two additions the app uses: images whose urls differ only in the
 * ignored query parameters share one memory cache entry, and an image can be read from that cache
 * alone.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    private final KeyCache mCache;

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        this(queue, new KeyCache(cache));
    }

    private ImageLoader(RequestQueue queue, KeyCache cache) {
        super(queue, cache);
        mCache = cache;
    }

    public void setIgnoreCacheUrlParams(List<String> params) {
        // Null becomes an empty list. The list is kept rather than copied, so later changes to it
        // change the keys, and entries stored under older keys are then no longer found.
        mCache.ignoreParams = params == null ? new ArrayList<String>() : params;
    }

    /**
     * The image as loaded at its own size, when the memory cache holds it; null otherwise.
     */
    public Bitmap fromCacheOnly(String url) {
        // Builds the key Volley uses for no width or height limit (0 and 0) and CENTER_INSIDE.
        // Images that were loaded with other limits or scale types are not found here.
        return mCache.getBitmap("#W0#H0#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + url);
    }

    /**
     * Drops the ignored parameters from the url part of Volley's cache keys ("#W0#H0#S7" + url).
     */
    private static class KeyCache implements ImageCache {
        /**
         * Group 1 is the size and scale prefix and group 2 the url. For example,
         * "#W0#H0#S7a.jpg?t=5" splits into "#W0#H0#S7" and "a.jpg?t=5". DOTALL lets the url part
         * span line breaks.
         */
        private static final Pattern KEY = Pattern.compile("^(#W-?\\d+#H-?\\d+#S\\d+)(.*)$", Pattern.DOTALL);

        private final ImageCache cache;
        private List<String> ignoreParams = new ArrayList<String>();

        KeyCache(ImageCache cache) {
            this.cache = cache;
        }

        private String key(String key) {
            Matcher matcher = KEY.matcher(key);
            // A key not in this shape is used unchanged.
            if (!matcher.matches()) {
                return key;
            }
            return matcher.group(1) + Utils.ignoreCacheUrlParams(matcher.group(2), ignoreParams);
        }

        @Override
        public Bitmap getBitmap(String url) {
            return cache.getBitmap(key(url));
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.putBitmap(key(url), bitmap);
        }
    }
}
