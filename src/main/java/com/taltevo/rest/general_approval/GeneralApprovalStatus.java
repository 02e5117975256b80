/*
 * Approval statuses with byte codes; RUNNING is 1, and there is no lookup from a code back to a
 * constant.
 */
package com.taltevo.rest.general_approval;

public enum GeneralApprovalStatus {
    RUNNING((byte) 1);

    private byte code;

    GeneralApprovalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
