/*
 * Callback pair: the screen starts the intent for a result and later passes the outcome to the
 * given listener through onActivityResult.
 */
package com.taltevo.android.base;

import android.content.Intent;

/**
 * A screen that starts an activity for a part of it (an editor field, say) and hands the result
 * back to that part.
 */
public interface OnRequest {

    void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode);

    interface OnRequestListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
