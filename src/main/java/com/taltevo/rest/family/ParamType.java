/*
 * Parameter kinds as byte codes; FAMILY is 1.
 */
package com.taltevo.rest.family;

public enum ParamType {
    FAMILY((byte) 1);

    private byte code;

    ParamType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
