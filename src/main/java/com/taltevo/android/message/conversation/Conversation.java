/*
 * Works on the conversation rows of the config's session through the content resolver and sends
 * text as a SendMessageCommand through RestRequestManager. A sent message is never stored here: on
 * success it calls TaltevoApp.getMessageManual, and the fetched copy arrives through the usual
 * receive path. Title and read-only state come from the shared config, which Console may change at
 * any time.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.SendMessageRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.user.SendMessageCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one session: its title, marking them read, deleting one, and sending text.
 * A sent message comes back into the conversation with the next fetch, which is started as
 * soon as the server has taken it.
 */
public class Conversation {

    private final Context mContext;
    private final ConversationConfig mConfig;

    public Conversation(Context context, ConversationConfig config) {
        mContext = context.getApplicationContext();
        mConfig = config;
    }

    private String getSessionIdentifier() {
        return mConfig.messageSession == null ? null : mConfig.messageSession.getSessionIdentifier();
    }

    public String getTitle() {
        // A title set in the config wins; otherwise MessageSessionManager names the session, and
        // with no session the title is empty.
        if (mConfig.title != null) {
            return mConfig.title;
        }
        if (mConfig.messageSession == null) {
            return "";
        }
        return TaltevoApp.getUserMessageApp().getMessageSessionManager().getTitle(mConfig.messageSession);
    }

    public void setAllMessage2Read() {
        String identifier = getSessionIdentifier();
        // Without a session no rows can be matched, so nothing is updated.
        if (identifier == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ConversationMessageBuilder.KEY_READ_FLAG, 1);
        // Only rows still at 0 are updated; rows already read are left alone.
        mContext.getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values,
                ConversationMessageBuilder.KEY_SESSION_IDENTIFIER + "=? AND " + ConversationMessageBuilder.KEY_READ_FLAG + "=0",
                new String[]{identifier});
    }

    public void deleteMessage(long conversationMessageId) {
        // Removes one row by its _id, whichever session it belongs to.
        mContext.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                ConversationMessageBuilder.KEY_MAIN_ID + "=?", new String[]{String.valueOf(conversationMessageId)});
    }

    /**
     * Sends the text to the session's participants. Between users the sender's own channel goes
     * first, which is how a received message names its sender.
     */
    public void sendText(String text) {
        MessageSession session = mConfig.messageSession;
        // Null, empty or whitespace-only text is not sent.
        if (session == null || text == null || text.trim().length() == 0) {
            return;
        }
        // readOnly null counts as writable; only TRUE blocks the send, with a short toast.
        if (Boolean.TRUE.equals(mConfig.readOnly)) {
            ToastManager.showToastShort(mContext, R.string.conversation_read_only);
            return;
        }
        long uid = LocalPreferences.getUid(mContext);
        String me = String.valueOf(uid);
        List<MessageChannel> channels = new ArrayList<>();
        // Example: participants USER "7" and USER "9" with uid 9 give channels USER "9", then USER
        // "7"; the user's own USER channel is not listed twice. Other session kinds send the
        // participants in their stored order.
        if (session.getSessionType() == MessageSessionType.U2U_SESSION) {
            channels.add(new MessageChannel(ChannelType.USER.getCode(), me));
            for (MessageChannel channel : session.getParticipants()) {
                if (!me.equals(channel.getChannelToken()) || !ChannelType.USER.getCode().equals(channel.getChannelType())) {
                    channels.add(channel);
                }
            }
        } else {
            channels.addAll(session.getParticipants());
        }

        SendMessageCommand command = new SendMessageCommand();
        // App id 1 is the user message app that UserMessageApp serves.
        command.setAppId(1L);
        command.setDeliveryOption(7);
        command.setChannels(channels);
        command.setSenderUid(uid);
        command.setBody(text);
        command.setBodyType(BodyType.TEXT.getCode());
        SendMessageRequest request = new SendMessageRequest(mContext, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                TaltevoApp.getMessageManual();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }
}
