/*
 * Callback that receives a batch of new messages for one message app.
 */
package com.taltevo.android.message;

import com.taltevo.rest.messaging.MessageDTO;

import java.util.List;

/**
 * Told of the new messages of one message app, as MessageReceiver fetches them.
 */
public interface AppMessageListener {
    void onMessage(List<MessageDTO> messages);
}
