/*
 * Opens a conversation described by actionData: it parses the destination channel, builds a
 * two-party session with the current user to find the session type, and swaps in the manager's
 * stored session for that type. The chosen session goes into a ConversationConfig that is
 * serialized into the Intent for ConversationActivity.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.access.Access;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.SendMsgActionData;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.user.MessageChannelType;

import java.util.ArrayList;
import java.util.List;

public class ActionMsgTo extends ActionBase {

    public ActionMsgTo(Activity context, byte actionType, String actionName, String actionData,
            ArrayList<Access> accesses) {
        super(context, actionType, actionName, actionData, accesses);
    }

    @Override
    void action() {
        SendMsgActionData data = GsonHelper.fromJson(actionData, SendMsgActionData.class);

        // Without parsable send-message data nothing is opened.
        if(data == null) return;

        long userId = LocalPreferences.getUid(context);
        MessageSessionManager sessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();

        List<MessageChannel> channels = new ArrayList<>();
        // The current user's channel uses the USER channel type code and the uid from
        // LocalPreferences as its id.
        MessageChannel userChannel = new MessageChannel(MessageChannelType.USER.getCode(), String.valueOf(userId));
        MessageChannel dstChannel = new MessageChannel(data.getDstChannel(), String.valueOf(data.getDstChannelId()));
        // The destination channel is added before the user channel; this participants list is used
        // only to derive the session type.
        channels.add(dstChannel);
        channels.add(userChannel);

        MessageSession messageSession = new MessageSession();
        messageSession.setParticipants(channels);

        MessageSessionType messageSessionType = messageSession.getSessionType();

        // Group, user-to-user (both plain and context) and user-to-group types are replaced by the
        // session manager's instance; any other type keeps the locally built session.
        switch (messageSessionType){
            case GROUP_SESSION:
                messageSession = sessionManager.getGroupSession(data.getDstChannelId());
                break;
            case U2U_CONTEXT_SESSION:
                messageSession = sessionManager.getUserToUserSession(data.getDstChannelId());
                break;
            case U2U_SESSION:
                messageSession = sessionManager.getUserToUserSession(data.getDstChannelId());
                break;
            case U2G_SESSION:
                messageSession = sessionManager.getUserToGroupSession(userId, data.getDstChannelId());
                break;
        }


        ConversationConfig config = new ConversationConfig();
        // back2main is false and the config travels as JSON under the "key_config" extra.
        config.back2main = false;
        config.messageSession = messageSession;

        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("key_config", ConversationConfig.toJson(config));
        context.startActivity(intent);
    }
}
