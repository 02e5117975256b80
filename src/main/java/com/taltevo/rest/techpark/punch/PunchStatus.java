/*
 * Maps each punch status to a byte code from 0 to 8, and maps a received code back to a constant
 * through fromCode.
 */
package com.taltevo.rest.techpark.punch;

public enum PunchStatus {
    NORMAL((byte) 0), BELATE((byte) 1), LEAVEEARLY((byte) 2), UNPUNCH((byte) 3), BLANDLE((byte) 4),
    FORGOT((byte) 5), RESIGNED((byte) 6), NONENTRY((byte) 7), NOTWORKDAY((byte) 8);

    private byte code;

    PunchStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * A null or unknown code returns null.
     */
    public static PunchStatus fromCode(Byte code) {
        if (code != null) {
            // Scans values() one by one instead of indexing by ordinal, so codes need not follow
            // declaration order; for code 3 the loop returns UNPUNCH on its fourth pass.
            for (PunchStatus value : PunchStatus.values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
