/*
 * Static helper that makes sure the logged-in user's own session has a snapshot.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * Conversation set-up shared by several screens.
 */
public class ConversationUtils {

    /**
     * Puts the sessions every user has, his system notices, into the session list, so they show
     * before their first message. Nothing for a visitor who is not logged in.
     */
    public static void generateDefaultSnapshot(Context context) {
        if (context == null || !LocalPreferences.isLoggedIn(context)) {
            return;
        }
        // Manager and uid are read on the calling thread; only ensureSnapshot runs on a new
        // thread, so the caller does not wait for it.
        final MessageSessionManager manager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        final long uid = LocalPreferences.getUid(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                manager.ensureSnapshot(manager.getUserToUserSession(uid));
            }
        }).start();
    }
}
