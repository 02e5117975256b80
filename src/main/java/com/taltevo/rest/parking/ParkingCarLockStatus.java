/*
 * Two-value lock state, UNLOCK as 0 and LOCK as 1, that converts to and from the Byte lockStatus
 * fields of the parking DTOs and commands.
 */
package com.taltevo.rest.parking;

public enum ParkingCarLockStatus {
    UNLOCK((byte) 0), LOCK((byte) 1);

    private byte code;

    ParkingCarLockStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Linear scan over values(). Null input or an unknown code returns null rather than throwing;
     * for example, (byte) 1 gives LOCK and (byte) 2 gives null.
     */
    public static ParkingCarLockStatus fromCode(Byte code) {
        if (code != null) {
            for (ParkingCarLockStatus v : ParkingCarLockStatus.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
