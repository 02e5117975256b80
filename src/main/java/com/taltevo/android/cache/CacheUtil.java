/*
 * Small helpers for the cache: picking a cache directory and packing the arguments of
 * CacheProvider's cache call.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class CacheUtil {

    /**
     * The directory of the network cache: the external cache directory when there is one, else
     * the internal one.
     */
    public static File generateCacheDir(Context context) {
        // getExternalCacheDir() returns null when external storage is unavailable, hence the
        // fallback to internal storage.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The extras of CacheProvider.call(FUNCTION_CACHE): the rows matching the selection are
     * replaced by the values in one transaction.
     */
    public static Bundle toBundle(Uri uri, String selection, String[] selectionArgs, ContentValues[] values) {
        // The four values go under fixed keys; callers here pass either an API-key selection or,
        // for groups, a null selection and null args.
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", uri);
        bundle.putString("selection", selection);
        bundle.putStringArray("selectionArgs", selectionArgs);
        bundle.putParcelableArray("contentValues", values);
        return bundle;
    }
}
