/*
 * Kinds of live information a lot can show: NONE (0), CAR_NUM (1) and FREE_PLACE (2), matching
 * ParkingLotDTO.currentInfoType.
 */
package com.taltevo.rest.parking;

public enum ParkingCurrentInfoType {
    NONE((byte) 0), CAR_NUM((byte) 1), FREE_PLACE((byte) 2);

    private byte code;

    ParkingCurrentInfoType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns null for null or unknown codes, so a lot whose currentInfoType is, for example, 3
     * decodes to null rather than to NONE.
     */
    public static ParkingCurrentInfoType fromCode(Byte code) {
        if (code != null) {
            for (ParkingCurrentInfoType v : ParkingCurrentInfoType.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
