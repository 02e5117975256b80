/*
 * A single bill status, OWING_FEE, with byte code 1. No lookup from a code exists.
 */
package com.taltevo.rest.rentalv2;

public enum SiteBillStatus {
    OWING_FEE((byte) 1);

    private byte code;

    SiteBillStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
