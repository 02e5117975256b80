/*
 * Kinds of message body, each with the string code it carries. Only text exists.
 */
package com.taltevo.android.message.conversation.data;

/**
 * What the body of a message is.
 */
public enum BodyType {
    TEXT("TEXT");

    private String code;

    BodyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
