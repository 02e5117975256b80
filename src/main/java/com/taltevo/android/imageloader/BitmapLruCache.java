/*
 * Adapts LruCache to Volley's ImageCache, keyed by the string Volley passes in. Because sizeOf
 * weighs each bitmap in bytes, the constructor's capacity is a byte count, and the least recently
 * used bitmaps are dropped once the total goes over it.
 */
package com.taltevo.android.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The memory cache of the image loader, sized in bytes of bitmap.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // For example, a 100×100 ARGB_8888 bitmap has 400 bytes per row × 100 rows = 40000 bytes.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
