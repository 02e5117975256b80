/*
 * Lazily creates one Conversation and one MessagePackageProvider that share this config object.
 * For a group session it subscribes to EventBus and, when an event names its group, flips the
 * shared config's readOnly, which sendText checks, and tells the provider's listener. destroy must
 * be called to unsubscribe and stop the provider.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;

import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.rest.messaging.ChannelType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds what a conversation screen works with for one config: the conversation and its page
 * provider. For a group session it follows the user's membership: removed from the group by a
 * manager, the conversation turns read-only; added back, writable again.
 */
public class Console {

    private final Context mContext;
    private final ConversationConfig mConfig;
    private Conversation mConversation;
    private MessagePackageProvider mMessagePackageProvider;
    private final String mGroupToken;

    public Console(Context context, ConversationConfig config) {
        mContext = context;
        mConfig = config;
        // Only a session with one group channel and no user is GROUP_SESSION, so only those
        // consoles listen; the others keep a null token, which no event matches.
        if (mConfig.messageSession != null && mConfig.messageSession.getSessionType() == MessageSessionType.GROUP_SESSION) {
            mGroupToken = mConfig.messageSession.getToken(ChannelType.GROUP.getCode());
            EventBus.getDefault().register(this);
        } else {
            mGroupToken = null;
        }
    }

    public ConversationConfig getConfig() {
        return mConfig;
    }

    public Conversation getConversation() {
        if (mConversation == null) {
            mConversation = new Conversation(mContext, mConfig);
        }
        return mConversation;
    }

    public MessagePackageProvider getMessagePackageProvider() {
        if (mMessagePackageProvider == null) {
            mMessagePackageProvider = new MessagePackageProvider(mContext, mConfig);
        }
        return mMessagePackageProvider;
    }

    public void destroy() {
        // Non-group consoles never registered, hence the check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mMessagePackageProvider != null) {
            mMessagePackageProvider.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokedByGroupManagerEvent(RevokedByGroupManagerEvent event) {
        // Group ids are compared as text: event group id 12 matches token "12".
        if (String.valueOf(event.groupId).equals(mGroupToken)) {
            mConfig.readOnly = true;
            notifyAssistInfoChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddByGroupManagerEvent(AddByGroupManagerEvent event) {
        if (String.valueOf(event.groupId).equals(mGroupToken)) {
            mConfig.readOnly = false;
            notifyAssistInfoChanged();
        }
    }

    /**
     * Before the provider exists there is no listener to tell; it still reads the changed flag
     * from the shared config once created.
     */
    private void notifyAssistInfoChanged() {
        if (mMessagePackageProvider != null) {
            mMessagePackageProvider.notifyAssistInfoChanged();
        }
    }
}
