/*
 * Returns one page of MessageDTO entries together with a nextPageAnchor.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.messaging.MessageDTO;

import java.util.List;

public class FetchMessageCommandResponse {
    private List<MessageDTO> messages;

    /**
     * Boxed Long, so it can be null; the message list and this anchor are set independently of
     * each other.
     */
    private Long nextPageAnchor;

    public List<MessageDTO> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageDTO> messages) {
        this.messages = messages;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
