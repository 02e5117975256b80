/*
 * Enumerates one flag value, PUBLIC, whose getCode returns the byte 0.
 */
package com.taltevo.rest.organization;

public enum PrivateFlag {
    PUBLIC((byte) 0);

    private byte code;

    PrivateFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
