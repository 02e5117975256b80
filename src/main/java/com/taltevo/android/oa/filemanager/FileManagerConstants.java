/*
 * Fixes the folders the file manager uses and the thread pool it downloads on, all set when the
 * class first loads. Both folders are named "filemanager": one in the app's private files folder,
 * one in its cache folder. Each is created if missing.
 */
package com.taltevo.android.oa.filemanager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.threadpool.ThreadPool;

import java.io.File;

/**
 * Where the file manager keeps its files, and the threads it works on. Downloaded files stay
 * encrypted in the storage directory; a file being shown is decrypted into the cache directory
 * and deleted again when it is closed.
 */
public class FileManagerConstants {

    /**
     * Lies under getFilesDir, which is private app storage, even though the name says external; it
     * is read once at class load, so TaltevoApp.getContext() must already return a context then.
     */
    public static final String FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH =
            dir(new File(TaltevoApp.getContext().getFilesDir(), "filemanager"));

    public static final String FILE_MANAGER_EXTERNAL_CACHE_PATH =
            dir(new File(TaltevoApp.getContext().getCacheDir(), "filemanager"));

    /**
     * A single pool, built with 2, shared by every caller of this constant.
     */
    public static final ThreadPool FILE_MANAGER_THREAD_POOL = new ThreadPool(2);

    private FileManagerConstants() {
    }

    /**
     * Returns the absolute path whether or not mkdirs succeeded or the folder already existed.
     */
    private static String dir(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
