/*
 * Maps two attachment kinds to lowercase string codes, which getCode reads and fromCode resolves
 * back.
 */
package com.taltevo.rest.user;

public enum FieldContentType {
    IMAGE("image"), FILE("file");

    private String code;

    FieldContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * A null or unknown code returns null.
     */
    public static FieldContentType fromCode(String code) {
        // Matching is a case-sensitive linear scan over values(), so "image" gives IMAGE while
        // "Image" or "IMAGE" falls through to null.
        if (code != null) {
            for (FieldContentType value : FieldContentType.values()) {
                if (code.equals(value.code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
