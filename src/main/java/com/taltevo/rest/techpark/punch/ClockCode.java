/*
 * Result codes for a punch; SUCESS, with code 0, is the only one defined.
 */
package com.taltevo.rest.techpark.punch;

public enum ClockCode {
    SUCESS((byte) 0);

    private byte code;

    ClockCode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
