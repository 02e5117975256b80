/*
 * Two-state Byte flag with NOTSUPPORT as 0 and SUPPORT as 1; it has no fromCode, so decoding is
 * left to callers.
 */
package com.taltevo.rest.parking;

public enum ParkingConfigFlag {
    NOTSUPPORT((byte) 0), SUPPORT((byte) 1);

    private byte code;

    ParkingConfigFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
