/*
 * Holds one process-wide Volley queue that every request of this layer goes through. initialize
 * must run once before any addRequest; it puts the disk cache in a rest folder under the given dir
 * and starts the dispatchers.
 */
package com.taltevo.android.volley.vendor.impl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The one request queue of the REST calls. Requests are tagged with their owner, so an owner
 * that goes away cancels all of its requests at once.
 */
public class RestRequestManager {

    public static RequestQueue mRequestQueue;

    /**
     * Synchronized, so only one queue is ever built; later calls with another dir are ignored.
     */
    public static synchronized void initialize(File cacheDir) {
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(cacheDir, "rest")), new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
    }

    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }

    public static void cancelAll(Object tag) {
        // Does nothing before initialize or when the tag is null.
        if (tag != null && mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
