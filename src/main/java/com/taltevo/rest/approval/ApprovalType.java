/*
 * Maps approval kinds to byte codes. Only OVERTIME, with code 3, is defined.
 */
package com.taltevo.rest.approval;

public enum ApprovalType {
    OVERTIME((byte) 3);

    private byte code;

    ApprovalType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Scans the values linearly: fromCode(3) yields OVERTIME, while null or an unmatched code such
     * as 1 yields null.
     */
    public static ApprovalType fromCode(Byte code) {
        if (code != null) {
            for (ApprovalType t : ApprovalType.values()) {
                if (t.code == code) {
                    return t;
                }
            }
        }
        return null;
    }
}
