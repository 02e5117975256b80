/*
 * Lazily builds one shared image pipeline: a request queue backed by a 50 MiB disk cache in the
 * external cache folder, plus a bitmap memory cache sized from the device memory class, both
 * wrapped in an image loader. Every public entry point goes through getImageLoader. On each call
 * it also reloads, from stored system info, the list of URL parameters to drop from cache keys.
 * The applyPortrait overloads all funnel into the five-argument form. fromDiskCache reads raw
 * bytes from the REST queue's cache using that same ignore list.
 */
package com.taltevo.android.imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.Utils;
import com.taltevo.rest.user.SystemInfoResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName();
    /**
     * A third of the app's memory class in bytes, computed once at class load; a 192 MB class
     * gives 192*1024*1024/3 = 67108864 bytes (64 MB).
     */
    private static final int MEM_CACHE_SIZE = ((ActivityManager) TaltevoApp.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024 / 3;
    /**
     * 50 * 1024 * 1024 = 52428800 bytes for the image disk cache.
     */
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 50;

    private static ImageLoader sImageLoader;
    private static BitmapLruCache sBitmapLruCache;
    private static RequestQueue sRequestQueue;
    /**
     * Parameter names stripped from URLs before cache lookups; each getImageLoader call that
     * reaches the preference lookup replaces it with a non-null list.
     */
    private static List<String> sIgnoreUrlCacheKeyParameters;


    /**
     * Synchronized so that concurrent first calls build only one queue and loader. Returns null
     * without building anything when the external cache folder is unavailable; a later call
     * retries because sImageLoader stays null.
     */
    private static synchronized ImageLoader getImageLoader() {
        if(sImageLoader == null) {
            try {
                File directory = TaltevoApp.getContext().getExternalCacheDir();
                if(directory == null) {
                    ELog.w(TAG, "getImageLoader can't create cache file!");
                    return null;
                }

                File cacheDir = new File(directory, "image");

                ELog.d(TAG, "########## img-request-disk-cache = " + cacheDir.getPath());
                ELog.d(TAG, "########## mem-cache-size = " + MEM_CACHE_SIZE/1024/1024);

                // A plain file sitting at the image path is removed so mkdirs can create the
                // folder; when nothing exists there, the delete just returns false.
                if (!cacheDir.isDirectory())
                    cacheDir.delete();

                cacheDir.mkdirs();


                DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir, DISK_CACHE_SIZE);
                sRequestQueue = new RequestQueue(diskBasedCache,
                        new BasicNetwork(new HurlStack()));
                // start() launches the queue's worker threads; without it, queued image requests
                // would never run.
                sRequestQueue.start();

                sBitmapLruCache = new BitmapLruCache(MEM_CACHE_SIZE);
                sImageLoader = new ImageLoader(sRequestQueue, sBitmapLruCache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Runs on every call, not just the first, so a change in the stored cache config takes
        // effect on the next image request. A missing config and a null parameter list both become
        // an empty list.
        SystemInfoResponse systemInfoResponse = LocalPreferences.getUserSystemInfo(TaltevoApp.getContext());
        if(systemInfoResponse != null
                && systemInfoResponse.getContentCacheConfig() != null){
            sIgnoreUrlCacheKeyParameters = systemInfoResponse
                    .getContentCacheConfig().getIgnoreParameters();
            if(sIgnoreUrlCacheKeyParameters == null){
                sIgnoreUrlCacheKeyParameters = new ArrayList<>();
            }
        }
        else{
            sIgnoreUrlCacheKeyParameters = new ArrayList<>();
        }
        sImageLoader.setIgnoreCacheUrlParams(sIgnoreUrlCacheKeyParameters);
        return sImageLoader;
    }

    public static void cancelAll(Object tag) {
        if(sRequestQueue != null) {
            sRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Only the in-memory bitmaps are trimmed; the disk cache is left as is.
     */
    public static void clearCache() {
        if(sBitmapLruCache != null) {
            sBitmapLruCache.trimToSize(0);
        }
    }

    public static void applyPortrait(NetworkImageView view, String url) {
        // Defaults: no background color and the grey placeholder.
        applyPortrait(view, 0, R.drawable.bg_default_grey, url);
    }

    public static void applyPortrait(NetworkImageView view, int placeHolderResId, String url) {
        applyPortrait(view, 0, placeHolderResId, url);
    }

    /**
     * The same placeholder serves as both the loading image and the error image.
     */
    public static void applyPortrait(NetworkImageView view, int backgroundResId, int placeHolderResId, String url) {
        applyPortrait(view, backgroundResId, placeHolderResId, placeHolderResId, url);
    }

    /**
     * backgroundResId is read as a color resource, and 0 clears the background instead. If no
     * loader can be built, the view keeps whatever image it already shows.
     */
    public static void applyPortrait(NetworkImageView view, int backgroundResId, int defaultImageResId, int errorImageResId, String url) {
        if (view == null)
            return;

        if (backgroundResId != 0) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundResId));
        } else {
            view.setBackgroundDrawable(null);
        }

        ImageLoader imageLoader = getImageLoader();
        if(imageLoader != null) {
            view.setDefaultImageResId(defaultImageResId);
            view.setErrorImageResId(errorImageResId);
            view.setImageUrl(url, imageLoader);
        }
    }

    /**
     * Issues a request with no listener, so nothing comes back to the caller; does nothing if no
     * loader can be built.
     */
    public static void cache(String url) {
        ImageLoader imageLoader = getImageLoader();
        if(imageLoader != null) {
            imageLoader.get(url, null);
        }
    }

    /**
     * Returns null when no loader exists; otherwise returns the loader's fromCacheOnly result for
     * the URL.
     */
    public static Bitmap fromCache(String url) {
        ImageLoader imageLoader = getImageLoader();
        if(imageLoader == null) {
            return null;
        }
        return imageLoader.fromCacheOnly(url);
    }

    /**
     * 从网络请求的磁盘缓存中获取数据
     */
    public static byte[] fromDiskCache(String url){
        // The key is built with the ignore list from the most recent getImageLoader call, so URLs
        // that differ only in ignored parameters map to one entry. The lookup goes to
        // RestRequestManager's queue cache, not to this class's image queue.
        String cacheKey = Utils.ignoreCacheUrlParams(url,
                sIgnoreUrlCacheKeyParameters);
        Cache cache = RestRequestManager.mRequestQueue.getCache();
        Cache.Entry entry = cache.get(cacheKey);
        if(entry == null){
            return null;
        }
        return entry.data;
    }
}
