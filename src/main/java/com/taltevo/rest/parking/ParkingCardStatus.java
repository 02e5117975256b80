/*
 * Card states NORMAL (1), EXPIRED (2) and SUPPORT_EXPIRED_RECHARGE (3), decoded from the Byte
 * cardStatus of ParkingCardDTO.
 */
package com.taltevo.rest.parking;

public enum ParkingCardStatus {
    NORMAL((byte) 1), EXPIRED((byte) 2), SUPPORT_EXPIRED_RECHARGE((byte) 3);

    private byte code;

    ParkingCardStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Iterates over values() and returns the first constant whose code matches; null input or a
     * code such as 0 or 4 yields null.
     */
    public static ParkingCardStatus fromCode(Byte code) {
        if (code != null) {
            for (ParkingCardStatus v : ParkingCardStatus.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
