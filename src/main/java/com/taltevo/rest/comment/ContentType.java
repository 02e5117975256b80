/*
 * Labels comment content kinds; AUDIO carries the string code "audio".
 */
package com.taltevo.rest.comment;

public enum ContentType {
    AUDIO("audio");

    private String code;

    ContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
