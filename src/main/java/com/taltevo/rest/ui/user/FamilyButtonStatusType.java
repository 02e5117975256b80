/*
 * Single constant SHOW bound to byte code 1, read back via getCode.
 */
package com.taltevo.rest.ui.user;

public enum FamilyButtonStatusType {
    SHOW((byte) 1);

    private byte code;

    FamilyButtonStatusType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
