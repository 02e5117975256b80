/*
 * Filters fetched message lists through MessageBlocker, writes each kept message as a conversation
 * row through the content resolver, then refreshes its session's snapshot in
 * MessageSessionManager. The active session, held in a volatile field that screens set, decides
 * whether a row is stored read and whether a notification goes out. Screens also use it to mark,
 * clear, delete and count.
 */
package com.taltevo.android.message;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.push.PushNotification;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.List;

/**
 * The user's messages (message app 1): each fetched message that MessageBlocker lets through is
 * stored in its session's conversation, unread unless its session is open on screen, and shown
 * as a notification then. Also clears and deletes conversations and counts unread messages.
 */
public class UserMessageApp implements AppMessageListener {

    private final Context mContext;
    private final MessageSessionManager mMessageSessionManager;
    private final MessageBlocker mMessageBlocker;
    private volatile MessageSession mActiveMessageSession;

    public UserMessageApp(Context context) {
        mContext = context.getApplicationContext();
        mMessageSessionManager = new MessageSessionManager(mContext);
        mMessageBlocker = new MessageBlocker(mContext, mMessageSessionManager);
    }

    public MessageSessionManager getMessageSessionManager() {
        return mMessageSessionManager;
    }

    @Override
    public void onMessage(List<MessageDTO> messages) {
        if (messages == null) {
            return;
        }
        for (MessageDTO message : messages) {
            // A true verdict from judge drops the message, as does a null entry; the rest of the
            // list is still handled.
            if (message == null || mMessageBlocker.judge(message)) {
                continue;
            }
            MessageSession session = mMessageSessionManager.getSession(message);
            String identifier = session.getSessionIdentifier();
            // Reading the volatile field once means each message is compared with one active
            // session, even if a screen changes it meanwhile.
            MessageSession active = mActiveMessageSession;
            // Example: with session "1:4|2:9" open, a message for that identifier is stored with
            // read flag 1 and raises no notification; a message for any other session gets flag 0
            // and a notification.
            boolean read = active != null && identifier.equals(active.getSessionIdentifier());
            mContext.getContentResolver().insert(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                    ConversationMessageBuilder.toContentValues(identifier, message, read));
            mMessageSessionManager.updateSnapshot(session, message);
            if (!read) {
                PushNotification.getInstance(mContext).sendNotification(message);
            }
        }
    }

    /**
     * The session on screen, whose new messages arrive read; null when none is.
     */
    public void setActiveMessageSession(MessageSession messageSession) {
        mActiveMessageSession = messageSession;
        // Opening a session also turns its rows already stored at 0 to read; setting null only
        // forgets the active session and changes no rows.
        if (messageSession != null) {
            ContentValues values = new ContentValues();
            values.put(ConversationMessageBuilder.KEY_READ_FLAG, 1);
            mContext.getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values,
                    ConversationMessageBuilder.KEY_SESSION_IDENTIFIER + "=? AND " + ConversationMessageBuilder.KEY_READ_FLAG + "=0",
                    new String[]{messageSession.getSessionIdentifier()});
        }
    }

    public int getUnreadCount() {
        return mMessageSessionManager.getUnreadCount(null);
    }

    /**
     * Empties the session's conversation; the session stays in the list.
     */
    public void clearConversation(String sessionIdentifier) {
        // With no identifier there is nothing to match, so nothing is deleted.
        if (sessionIdentifier == null) {
            return;
        }
        mContext.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                ConversationMessageBuilder.KEY_SESSION_IDENTIFIER + "=?", new String[]{sessionIdentifier});
    }

    /**
     * Removes the session with all its messages.
     */
    public void deleteMessage(String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return;
        }
        // Rows are deleted first, then the session's snapshot.
        clearConversation(sessionIdentifier);
        mMessageSessionManager.deleteSnapshot(sessionIdentifier);
    }
}
