/*
 * Enum with a single constant, CHARGE, whose code is the byte 1 boxed into a Byte; getCode returns
 * that Byte.
 */
package com.taltevo.rest.activity;

public enum ActivityChargeFlag {
    CHARGE((byte) 1);

    private Byte code;

    ActivityChargeFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }
}
