/*
 * Decodes down-sampled thumbnails of the pictures in mPaths on two worker threads and keeps them
 * in a memory-bounded LRU cache keyed by list position. bind sets a view's image from the cache at
 * once and, on a miss, queues a decode. When the task starts, it is skipped if its position has
 * left the visible window set by setVisibleWindow. A finished bitmap goes into the cache and is
 * posted to the main thread, where the view's tag decides whether it still wants that position.
 * destroy stops all of this for good.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes small thumbnails of a list of picture files in the background and keeps the recent ones
 * in memory. Only positions in the visible window (or near it) are decoded, so a fast fling does
 * not queue up work for rows already gone.
 */
public class BitmapProvider {

    /**
     * Rows this far above or below the visible window are still decoded, so a short scroll finds
     * them ready.
     */
    private static final int WINDOW_MARGIN = 8;

    private final List<String> mPaths;
    private final int mThumbSize;
    private final LruCache<Integer, Bitmap> mCache;
    /**
     * Two threads decode at once; any further tasks wait in the executor's queue in submission
     * order.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile int mFirstVisible = 0;
    /**
     * Large enough that every position passes the window check until setVisibleWindow is first
     * called, and halved so that mFirstVisible + mVisibleCount + WINDOW_MARGIN cannot overflow
     * int.
     */
    private volatile int mVisibleCount = Integer.MAX_VALUE / 2;
    private volatile boolean mDestroyed;

    public BitmapProvider(Context context, List<String> paths) {
        mPaths = paths;
        // Target length of a thumbnail's shorter side: a quarter of the screen width, e.g. 270 px
        // on a 1080 px screen.
        mThumbSize = context.getResources().getDisplayMetrics().widthPixels / 4;
        // The budget is one eighth of the heap limit, counted in bytes through sizeOf; Math.min
        // keeps the long from wrapping when cast to int.
        mCache = new LruCache<Integer, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void setVisibleWindow(int first, int count) {
        mFirstVisible = first;
        mVisibleCount = count;
    }

    /**
     * Puts the thumbnail of the picture at position into the view, now if it is ready or as soon
     * as it is made; a view reused for another position meanwhile is left alone.
     */
    public void bind(final int position, final ImageView view) {
        // Tagged first, so a decode still running for the position this recycled view showed
        // before is recognised as stale when it lands.
        view.setTag(position);
        Bitmap bitmap = mCache.get(position);
        // On a cache miss this sets null, which clears the picture the recycled view still showed.
        view.setImageBitmap(bitmap);
        if (bitmap != null || mDestroyed || position < 0 || position >= mPaths.size()) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked when the task starts, not when it was queued; a skipped position is not
                // cached, so the next bind for it queues a new decode.
                if (mDestroyed || position < mFirstVisible - WINDOW_MARGIN
                        || position > mFirstVisible + mVisibleCount + WINDOW_MARGIN) {
                    return;
                }
                final Bitmap thumb = decode(mPaths.get(position));
                if (thumb == null) {
                    return;
                }
                // Cached before posting, so a bind that runs while the post is pending already
                // finds the bitmap.
                mCache.put(position, thumb);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been rebound to another position in the meantime; only
                        // a view still tagged with this position gets the bitmap.
                        if (!mDestroyed && Integer.valueOf(position).equals(view.getTag())) {
                            view.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while the shorter side stays at least mThumbSize. For example,
        // 4000x3000 with mThumbSize 270 goes 2, 4, 8 and stops before 16 (3000/16 = 187), giving a
        // 500x375 bitmap.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= mThumbSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // Dropping every cached thumbnail frees memory for later decodes; this one is given up
            // and is retried on its next bind.
            mCache.evictAll();
            return null;
        }
    }

    /**
     * Once the flag is set, bind returns before submitting anything, queued tasks that still start
     * return early, and posted results no longer touch their views.
     */
    public void destroy() {
        mDestroyed = true;
        mExecutor.shutdownNow();
        mCache.evictAll();
    }
}
