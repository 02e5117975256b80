/*
 * Untyped wrapper; readers check the data's class to tell a message from a divider.
 */
package com.taltevo.android.message.conversation;

/**
 * One row of a conversation as the provider hands it out: a GeneralMsg or a DividerMsg.
 */
public class MessagePackage {

    private Object data;

    public MessagePackage(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
