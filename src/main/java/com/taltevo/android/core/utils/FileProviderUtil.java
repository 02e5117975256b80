/*
 * Returns a content uri from API 24 on and a file uri before that. The ".fileprovider" authority
 * must match a provider declared in the manifest, or getUriForFile throws.
 */
package com.taltevo.android.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The uri to hand a file to another app with: a content uri of the app's FileProvider
 * (authority: package name + ".fileprovider") from Android 7 on, a file uri before.
 */
public class FileProviderUtil {

    public static Uri fromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static Uri fromFile(Context context, String path) {
        return fromFile(context, new File(path));
    }
}
