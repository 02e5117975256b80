/*
 * Each start connects the shared client controller if a user is logged on, and asks the system to
 * restart the service when it is killed.
 */
package com.taltevo.android.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * The app's own push, for phones without a system push (MIUI and EMUI have theirs): while it runs,
 * the logged-on user's message connection is kept up, so new messages arrive as notifications.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (LocalPreferences.isLoggedIn(this)) {
            TaltevoApp.getClientController().connect();
        }
        // START_STICKY has the system restart the service after killing it, which runs
        // onStartCommand again and reconnects.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
