/*
 * Runs a repeating fetch on the main looper. Connect posts one runnable at once; each run fetches
 * when a user is logged in, then reposts itself after FETCH_INTERVAL, thirty seconds. Disconnect
 * clears the flag and the queued run, which ends the chain.
 */
package com.taltevo.android.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * Keeps the logged-in user's messages coming: once connected, new messages are fetched at once
 * and then every half minute, until disconnect.
 */
public class ClientController {

    private static final long FETCH_INTERVAL = 30 * 1000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mConnected;

    private final Runnable mFetch = new Runnable() {
        @Override
        public void run() {
            // Stops a run already taken off the queue when disconnect came, so it neither fetches
            // nor reposts.
            if (!mConnected) {
                return;
            }
            if (LocalPreferences.isLoggedIn(mContext)) {
                TaltevoApp.getMessageManual();
            }
            // Reposts even when nobody is logged in, so fetching begins by itself within one
            // interval of a login.
            mHandler.postDelayed(this, FETCH_INTERVAL);
        }
    };

    public ClientController(Context context) {
        mContext = context.getApplicationContext();
    }

    public void connect() {
        // Dropping any queued run first keeps a second connect from starting a second chain of
        // fetches.
        mHandler.removeCallbacks(mFetch);
        mConnected = true;
        mHandler.post(mFetch);
    }

    /**
     * Stops fetching, on log off (logOff true) as on any other disconnect; it starts again with
     * the next connect.
     */
    public void disconnect(boolean logOff) {
        mConnected = false;
        mHandler.removeCallbacks(mFetch);
    }
}
