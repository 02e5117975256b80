/*
 * Verification states UN_AUTHORIZED (1), AUDITING (2) and SUCCEED (3), used to decode the Byte
 * status of ParkingCarVerificationDTO.
 */
package com.taltevo.rest.parking;

public enum ParkingCarVerificationStatus {
    UN_AUTHORIZED((byte) 1), AUDITING((byte) 2), SUCCEED((byte) 3);

    private byte code;

    ParkingCarVerificationStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Linear search over values(); returns null for null or for codes outside 1 to 3, so callers
     * must handle a null result.
     */
    public static ParkingCarVerificationStatus fromCode(Byte code) {
        if (code != null) {
            for (ParkingCarVerificationStatus v : ParkingCarVerificationStatus.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
