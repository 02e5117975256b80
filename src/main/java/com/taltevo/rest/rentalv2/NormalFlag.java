/*
 * A two-valued flag with byte codes NONEED 0 and NEED 1. There is no lookup from a code back to a
 * constant.
 */
package com.taltevo.rest.rentalv2;

public enum NormalFlag {
    NONEED((byte) 0), NEED((byte) 1);

    private byte code;

    NormalFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
