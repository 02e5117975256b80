/*
 * All public overloads lead to showToast and differ only in LENGTH_SHORT or LENGTH_LONG; text from
 * a resource id is looked up on the calling thread. sToast is only touched on the main thread,
 * which keeps the single-toast rule without locking.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new text replaces the one still showing. Calls from other threads
 * are posted to the main thread.
 */
public class ToastManager {
    /**
     * Bound to the main looper at class load, so posts from any thread run on the main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void toast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, final String text, final int duration) {
        // The application context keeps the toast from holding an Activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Off the main thread the call reposts itself and returns; the rerun then passes this
        // check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(appContext, text, duration);
                }
            });
            return;
        }
        if (sToast != null) {
            // Cancelling the previous toast makes rapid calls replace each other rather than queue
            // up.
            sToast.cancel();
        }
        sToast = Toast.makeText(appContext, text, duration);
        sToast.show();
    }
}
