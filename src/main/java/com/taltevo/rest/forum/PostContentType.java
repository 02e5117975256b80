/*
 * Kinds of post content, each with a lowercase string code.
 */
package com.taltevo.rest.forum;

public enum PostContentType {
    TEXT("text"), IMAGE("image"), AUDIO("audio");

    private String code;

    PostContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans values() in order and returns the first constant whose code equals the argument
     * exactly. So fromCode("audio") gives AUDIO, while "Audio", an unknown code or null all give
     * null.
     */
    public static PostContentType fromCode(String code) {
        if (code != null) {
            for (PostContentType t : PostContentType.values()) {
                if (code.equals(t.code)) {
                    return t;
                }
            }
        }
        return null;
    }
}
