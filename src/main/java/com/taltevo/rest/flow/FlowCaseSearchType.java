/*
 * Flow case search modes, each bound to a byte code from 0 to 3 in declaration order; for example,
 * DONE_LIST.getCode() returns 1.
 */
package com.taltevo.rest.flow;

public enum FlowCaseSearchType {
    TODO_LIST((byte) 0),
    DONE_LIST((byte) 1),
    SUPERVISOR((byte) 2),
    APPLIER((byte) 3);

    private byte code;

    FlowCaseSearchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
