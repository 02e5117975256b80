/*
 * Single list style ZUOLIN_COMMON with byte code 0, read through getCode.
 */
package com.taltevo.rest.common;

public enum ActivityListStyleFlag {
    ZUOLIN_COMMON((byte) 0);

    private byte code;

    ActivityListStyleFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
