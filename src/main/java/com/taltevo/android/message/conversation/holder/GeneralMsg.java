/*
 * Mutable holder pairing a message with its stored row id and sender uid. ConversationActivity
 * counts a message as the user's own only when senderUid is nonzero and equals the current uid.
 */
package com.taltevo.android.message.conversation.holder;

import com.taltevo.rest.messaging.MessageDTO;

/**
 * A stored message of a conversation: the message and its row id in the conversation message
 * table, with the sender when it is known (0 otherwise).
 */
public class GeneralMsg {

    public long conversationMessageId;
    public MessageDTO messageDTO;
    public long senderUid;

    public GeneralMsg(long conversationMessageId, MessageDTO messageDTO, long senderUid) {
        this.conversationMessageId = conversationMessageId;
        this.messageDTO = messageDTO;
        this.senderUid = senderUid;
    }
}
