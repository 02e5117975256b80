/*
 * Enum with one constant, UNPAY, whose code is the primitive byte 0, so getCode never returns
 * null.
 */
package com.taltevo.rest.activity;

public enum ActivityRosterPayFlag {
    UNPAY((byte) 0);

    private byte code;

    ActivityRosterPayFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
