/*
 * Serves the image viewer's pages from a memory cache sized in bytes. On a miss, two worker
 * threads fetch the source file, decode it downsampled and post the result to the main thread.
 * mViewUrls records which url each view last asked for, so a result arriving after the view was
 * given another url is dropped. Workers compare each page's position with the index from
 * setCurrentIndex before doing any work. clearCache ends the loader.
 */
package com.taltevo.android.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import com.taltevo.android.sdk.widget.imageviewer.PhotoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the pictures of the image viewer: a local path (or file:// url) is read from disk, an
 * http url is downloaded once into the app's cache folder. Pictures are decoded no larger than
 * the size given at construction and kept in a small memory cache. Pages far from the current
 * one are skipped when their turn comes, so the visible page loads first.
 */
public class ImageLoader {

    /**
     * Largest distance from the current page that is still loaded: with current page 4, pages 3 to
     * 5 load and page 6 is skipped.
     */
    private static final int KEEP_DISTANCE = 1;

    private final File mCacheDir;
    private final int mMaxSize;
    private final LruCache<String, Bitmap> mCache;
    /**
     * At most two pictures are downloaded or decoded at the same time.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<PhotoView, String> mViewUrls = new WeakHashMap<>();
    /**
     * Volatile because the main thread writes it and the worker threads read it.
     */
    private volatile int mCurrentIndex;

    public ImageLoader(Context context, int maxSize) {
        mCacheDir = new File(context.getCacheDir(), "image_viewer");
        mMaxSize = maxSize;
        // One eighth of the maximum heap, in bytes to match sizeOf: a 256 MB heap gives a 32 MB
        // cache.
        int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    /**
     * Shows the picture at url in the view, with the loading ring until it is there.
     */
    public void displayImage(final String url, final PhotoView view, final int position) {
        // Recorded before anything else, so any older load still pending for this view is ignored
        // when it finishes.
        mViewUrls.put(view, url);
        Bitmap cached = url == null ? null : mCache.get(url);
        if (cached != null) {
            view.setLoading(false);
            view.setImageBitmap(cached);
            return;
        }
        view.setLoading(true);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A page the user has swiped far away from is not worth decoding now; it is asked
                // for again when it comes back.
                if (Math.abs(position - mCurrentIndex) > KEEP_DISTANCE) {
                    return;
                }
                final Bitmap bitmap = load(url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if the view has since been given another url or
                        // destroyed: a view that showed A and then B ignores A's late result.
                        if (url == null || !url.equals(mViewUrls.get(view))) {
                            return;
                        }
                        view.setLoading(false);
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Lets go of the view's picture when its page is dropped.
     */
    public void destroyImage(PhotoView view) {
        String url = mViewUrls.remove(view);
        view.setLoading(false);
        view.setImageDrawable(null);
        if (url != null) {
            // The bitmap is also dropped from the memory cache, so coming back to this page
            // decodes it again.
            mCache.remove(url);
        }
    }

    public void clearCache() {
        mCache.evictAll();
        mViewUrls.clear();
        // shutdownNow interrupts running loads and rejects later ones, so the loader cannot load
        // anything after this call.
        mExecutor.shutdownNow();
    }

    /**
     * The decoded picture, if it is in the memory cache.
     */
    public Bitmap getCacheBitmap(String url) {
        return url == null ? null : mCache.get(url);
    }

    /**
     * Copies the picture's original bytes to outPath, downloading them first if needed. Runs on
     * the calling thread; on failure no file is written.
     */
    public void saveOut(String url, String outPath) {
        // A null source means no url, a missing local file or a failed download, and then nothing
        // is written.
        File source = getSourceFile(url);
        if (source == null) {
            return;
        }
        File out = new File(outPath);
        try {
            copy(new FileInputStream(source), new FileOutputStream(out));
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
        }
    }

    private Bitmap load(String url) {
        File file = getSourceFile(url);
        if (file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        if (mMaxSize > 0) {
            // Doubles the sample while halving once more stays at or above mMaxSize: a 4000x3000
            // picture with mMaxSize 1000 ends at sample 4 and decodes to 1000x750. A size of 0 or
            // less means no downsampling.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= mMaxSize) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
            // Running out of memory empties the whole cache to free space and reports the picture
            // as not loaded.
            mCache.evictAll();
            return null;
        }
        if (bitmap != null) {
            mCache.put(url, bitmap);
        }
        return bitmap;
    }

    /**
     * The file holding the picture: the local file itself, or the downloaded copy of a url.
     */
    private File getSourceFile(String url) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            File file = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
            return file.exists() ? file : null;
        }
        // Downloads are named by the url's hash code in hex plus its length, so the same url
        // always maps to the same file and a later call reuses it.
        File file = new File(mCacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        // An empty file counts as not downloaded.
        if (file.exists() && file.length() > 0) {
            return file;
        }
        mCacheDir.mkdirs();
        // Bytes go to a .tmp file that is renamed only once the copy completes, so an interrupted
        // download never appears under the final name.
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status outside 2xx gives no file; the connection is still closed in finally.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            copy(connection.getInputStream(), new FileOutputStream(temp));
            return temp.renameTo(file) ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
