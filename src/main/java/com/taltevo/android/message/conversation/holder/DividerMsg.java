/*
 * Immutable value holding an optional time and text. ConversationActivity shows the formatted
 * time, then a space and the text when the text is present.
 */
package com.taltevo.android.message.conversation.holder;

/**
 * A line between the messages of a conversation: the time of the messages that follow, and an
 * optional text.
 */
public class DividerMsg {

    private Long createTime;
    private String text;

    public DividerMsg(Long createTime, String text) {
        this.createTime = createTime;
        this.text = text;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getText() {
        return text;
    }
}
