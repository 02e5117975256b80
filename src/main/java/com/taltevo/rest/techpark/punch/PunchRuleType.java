/*
 * Two rule kinds, GUDING and PAIBAN, each tied to a fixed byte code, 1 and 2.
 */
package com.taltevo.rest.techpark.punch;

public enum PunchRuleType {
    GUDING((byte) 1), PAIBAN((byte) 2);

    private byte code;

    PunchRuleType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
