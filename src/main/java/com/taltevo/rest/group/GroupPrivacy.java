/*
 * Enum with a single constant, PRIVATE, carrying byte code 1 via getCode.
 */
package com.taltevo.rest.group;

public enum GroupPrivacy {
    PRIVATE((byte) 1);

    private byte code;

    GroupPrivacy(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
