/*
 * Gives two region scopes fixed byte codes: CITY is 2, AREA is 3.
 */
package com.taltevo.rest.region;

public enum RegionScope {
    CITY((byte) 2), AREA((byte) 3);

    private byte code;

    RegionScope(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
