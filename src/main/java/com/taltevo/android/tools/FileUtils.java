/*
 * Builds and empties the app's folders under one root, which root chooses anew on each call.
 * getDir and clearChildFile both go through root, so a path names the same folder for both as long
 * as the storage state stays the same. delFiles walks a folder depth first.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.taltevo.android.app.TaltevoApp;

import java.io.File;
import java.util.Locale;

/**
 * The app's folders, relative to the external storage when it is mounted and to the app's own
 * files folder otherwise.
 */
public class FileUtils {

    public static File getDir(Context context, String path) {
        File dir = new File(root(context), path);
        // mkdirs also creates missing parents: "app/cache" makes both levels.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Unlike getDir, this takes the parent folder as given and returns nothing.
     */
    public static void mkdirs(File parent, String path) {
        File dir = new File(parent, path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Empties the folder (under the same root as getDir) and keeps it.
     */
    public static void clearChildFile(String path) {
        File dir = new File(root(TaltevoApp.getContext()), path);
        // listFiles gives null for a missing folder or a plain file, and nothing happens then.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delFiles(child);
            }
        }
    }

    /**
     * Deletes the file, or the folder with all it holds; null is ignored.
     */
    public static void delFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete only removes an empty folder; listFiles gives null
        // for a plain file, which ends the walk.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delFiles(child);
            }
        }
        file.delete();
    }

    /**
     * The MIME type of the file name's extension, "application/octet-stream" when unknown.
     */
    public static String getMimeType(String fileName) {
        String type = null;
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            // Only the text after the last dot counts: "report.tar.GZ" looks up "gz".
            String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // A fallback for "js" in case the system table has no entry for it.
            if (type == null && "js".equals(extension)) {
                type = "application/javascript";
            }
        }
        return type == null ? "application/octet-stream" : type;
    }

    private static File root(Context context) {
        // Checked on every call, so the root moves to the files folder once external storage is
        // unmounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getFilesDir();
    }
}
