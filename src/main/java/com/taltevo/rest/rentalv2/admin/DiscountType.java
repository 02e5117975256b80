/*
 * Pairs the two discount kinds with byte codes 1 and 2 and resolves a code back to its constant.
 */
package com.taltevo.rest.rentalv2.admin;

public enum DiscountType {
    FULL_MOENY_CUT_MONEY((byte) 1), FULL_DAY_CUT_MONEY((byte) 2);

    private byte code;

    DiscountType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns null for a null argument or for any code other than 1 or 2, including 0.
     */
    public static DiscountType fromCode(Byte code) {
        if (code != null) {
            for (DiscountType v : DiscountType.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
