/*
 * Byte codes for favorite actions: 0 cancels a favorite and 1 sets it.
 */
package com.taltevo.rest.business;

public enum FavoriteFlagType {
    CANCEL_FAVORITE((byte) 0),
    FAVORITE((byte) 1);

    private byte code;

    FavoriteFlagType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
