/*
 * Queries the media store for picture file paths, newest modified first, and groups them by parent
 * directory into FileTraversal records, in the order their newest picture was met.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store.
 */
public class Util {

    private Context mContext;

    public Util(Context context) {
        mContext = context;
    }

    /**
     * The folders that hold pictures, each with its pictures newest first; the folder of the
     * newest picture comes first. Null when the media store cannot be read.
     */
    public List<FileTraversal> LocalImgFileList() {
        Cursor cursor;
        try {
            // Asks only for the file path column, so column 0 of each row is the path.
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
        if (cursor == null) {
            return null;
        }
        // LinkedHashMap keeps first-insertion order; since rows arrive newest first, each folder
        // sits at the position of its newest picture.
        Map<String, FileTraversal> folders = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are skipped, so a folder's list holds
                // only files present now.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                File parent = new File(path).getParentFile();
                // Grouped by full directory path, so two folders with the same name in different
                // places stay separate; filename holds only the last path part.
                String key = parent == null ? "" : parent.getAbsolutePath();
                FileTraversal folder = folders.get(key);
                if (folder == null) {
                    folder = new FileTraversal();
                    folder.filename = parent == null ? "" : parent.getName();
                    folders.put(key, folder);
                }
                folder.filecontent.add(path);
            }
        } finally {
            cursor.close();
        }
        // A copy of the folders in map order; it is empty when no picture passed the checks.
        return new ArrayList<>(folders.values());
    }
}
