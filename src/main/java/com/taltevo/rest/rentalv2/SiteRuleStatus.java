/*
 * Four slot statuses with byte codes 1 to 4, plus a lookup from a code back to a constant.
 */
package com.taltevo.rest.rentalv2;

public enum SiteRuleStatus {
    OPEN((byte) 1), CLOSE((byte) 2), EARLY((byte) 3), LATE((byte) 4);

    private byte code;

    SiteRuleStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Scans values() in order, so fromCode((byte) 3) returns EARLY, while null, 0 or 5 return
     * null.
     */
    public static SiteRuleStatus fromCode(Byte code) {
        if (code != null) {
            for (SiteRuleStatus v : SiteRuleStatus.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
