/*
 * Plain holder with public fields, turned to and from JSON through GsonHelper. One instance is
 * shared by Console, Conversation and MessagePackageProvider, so a change to readOnly or the
 * selection is seen by all three.
 */
package com.taltevo.android.message.conversation;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * How a conversation screen shows one session: its title (null for the session's own), the
 * rows to show (a selection and sort order on the conversation message table), whether the user
 * may write, whether time dividers are shown, and whether back returns to the main screen.
 * Screens hand it on as JSON.
 */
public class ConversationConfig {

    public MessageSession messageSession;
    public String title;
    public String selection;
    public String sortOrder;
    /**
     * Boolean so it can be null, which is read as writable.
     */
    public Boolean readOnly;
    public boolean showExtraInfo = true;
    public boolean back2main;

    public static String toJson(ConversationConfig config) {
        return GsonHelper.toJson(config);
    }

    public static ConversationConfig fromJson(String json) {
        return GsonHelper.fromJson(json, ConversationConfig.class);
    }
}
