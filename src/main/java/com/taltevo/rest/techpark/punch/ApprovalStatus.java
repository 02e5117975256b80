/*
 * Gives each punch approval outcome a byte code, from NORMAL at 0 through HALFOUTWORK at 13 in
 * declaration order, with no lookup from code back to constant.
 */
package com.taltevo.rest.techpark.punch;

public enum ApprovalStatus {
    NORMAL((byte) 0), BELATE((byte) 1), LEAVEEARLY((byte) 2), UNPUNCH((byte) 3), BLANDLE((byte) 4),
    ABSENCE((byte) 5), SICK((byte) 6), EXCHANGE((byte) 7), OUTWORK((byte) 8), OVERTIME((byte) 9),
    HALFSICK((byte) 10), HALFABSENCE((byte) 11), HALFEXCHANGE((byte) 12), HALFOUTWORK((byte) 13);

    private byte code;

    ApprovalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
