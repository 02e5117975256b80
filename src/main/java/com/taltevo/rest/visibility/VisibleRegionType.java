/*
 * A single region kind, COMMUNITY, coded as byte 0, with no reverse lookup.
 */
package com.taltevo.rest.visibility;

public enum VisibleRegionType {
    COMMUNITY((byte) 0);

    private byte code;

    VisibleRegionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
