/*
 * Status codes for lease promotions; RENTING, with code 1, is the only one.
 */
package com.taltevo.rest.techpark.expansion;

public enum LeasePromotionStatus {
    RENTING((byte) 1);

    private byte code;

    LeasePromotionStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
