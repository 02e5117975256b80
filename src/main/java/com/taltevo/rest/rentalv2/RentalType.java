/*
 * Six rental units with byte codes 0 to 5, plus a lookup from a code back to a constant.
 */
package com.taltevo.rest.rentalv2;

public enum RentalType {
    HOUR((byte) 0), HALFDAY((byte) 1), THREETIMEADAY((byte) 2), DAY((byte) 3), WEEK((byte) 4), MONTH((byte) 5);

    private byte code;

    RentalType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Scans values() in order and compares unboxed bytes, so fromCode((byte) 4) returns WEEK. Null
     * or an unknown code such as 6 returns null instead of throwing.
     */
    public static RentalType fromCode(Byte code) {
        if (code != null) {
            for (RentalType v : RentalType.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
