/*
 * Request kinds UN_AUTHORIZED (1) and IGNORE_REPEAT_UN_AUTHORIZED (2) for car verification.
 */
package com.taltevo.rest.parking;

public enum ParkingCarVerificationType {
    UN_AUTHORIZED((byte) 1), IGNORE_REPEAT_UN_AUTHORIZED((byte) 2);

    private byte code;

    ParkingCarVerificationType(byte code) {
        this.code = code;
    }

    /**
     * Returns a boxed Byte, unlike the byte getters of the sibling enums, so it compares with
     * equals against the Byte requestType fields.
     */
    public Byte getCode() {
        return code;
    }
}
