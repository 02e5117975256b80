/*
 * Assigns byte codes 1 and 2 to the two promotion order values; the code is reachable only through
 * fromType.
 */
package com.taltevo.rest.techpark.expansion;

public enum LeasePromotionOrder {
    PARK_INTRODUCE((byte) 1), LEASE_PROMOTION((byte) 2);

    private byte code;

    LeasePromotionOrder(byte code) {
        this.code = code;
    }

    /**
     * An unknown type returns null.
     */
    public static LeasePromotionOrder fromType(byte code) {
        // This is a linear scan, and because the parameter is a primitive byte, null can never
        // reach it.
        for (LeasePromotionOrder value : LeasePromotionOrder.values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
