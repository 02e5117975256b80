/*
 * Holds contact kinds with byte codes; MOBILE, the only one, is 0.
 */
package com.taltevo.rest.techpark.company;

public enum ContactType {
    MOBILE((byte) 0);

    private byte code;

    ContactType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
