/*
 * Maps remind states to byte codes: UNDO is 0, DONE is 1.
 */
package com.taltevo.rest.remind;

public enum RemindStatus {
    UNDO((byte) 0),
    DONE((byte) 1);

    private byte code;

    RemindStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
