/*
 * Online payment support codes; only NOTSUPPORT, with code 0, is defined.
 */
package com.taltevo.rest.parking;

public enum ParkingSupportOnlinePaidStatus {
    NOTSUPPORT((byte) 0);

    private byte code;

    ParkingSupportOnlinePaidStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
