/*
 * Ties one listener to a set of content uris. register adds one ContentObserver per uri, delivered
 * on the main looper, and keeps them in a list; unregister removes them all. The two calls must be
 * paired, for example in a screen's start and stop, or the observers stay registered.
 */
package com.taltevo.android.cache.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches cache uris (and their rows) and tells the listener on the main thread which of the
 * watched uris changed; the uri handed over is the very object that was registered.
 */
public class ChangeNotifier {

    public interface ContentListener {
        void onContentDirty(Uri uri);
    }

    private final Context mContext;
    private final Uri[] mUris;
    private final ContentListener mListener;
    private final List<ContentObserver> mObservers = new ArrayList<ContentObserver>();

    public ChangeNotifier(Context context, Uri uri, ContentListener listener) {
        this(context, new Uri[]{uri}, listener);
    }

    public ChangeNotifier(Context context, Uri[] uris, ContentListener listener) {
        // The application context is kept, so an observer left registered does not hold the
        // caller's activity.
        mContext = context.getApplicationContext();
        mUris = uris;
        mListener = listener;
    }

    public ChangeNotifier register() {
        // Clearing first means a second register replaces the observers instead of adding a
        // duplicate set.
        unregister();
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Uri uri : mUris) {
            ContentObserver observer = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    if (mListener != null) {
                        mListener.onContentDirty(uri);
                    }
                }
            };
            // true makes changes on descendant uris fire this observer too.
            mContext.getContentResolver().registerContentObserver(uri, true, observer);
            mObservers.add(observer);
        }
        return this;
    }

    public void unregister() {
        for (ContentObserver observer : mObservers) {
            mContext.getContentResolver().unregisterContentObserver(observer);
        }
        mObservers.clear();
    }
}
