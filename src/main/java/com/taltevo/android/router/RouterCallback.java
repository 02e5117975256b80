/*
 * Router.open calls beforeOpen, then either afterOpen on success or error on an exception. When no
 * route matches, notFound replaces all three.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/**
 * Told what Router.open did with a uri.
 */
public interface RouterCallback {

    void beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    void error(Context context, Uri uri, Throwable e);

    void notFound(Context context, Uri uri);
}
