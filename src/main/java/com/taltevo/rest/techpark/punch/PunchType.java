/*
 * Ties four punch kinds to byte codes 0 to 3, with fromCode turning a received Byte back into a
 * constant.
 */
package com.taltevo.rest.techpark.punch;

public enum PunchType {
    ON_DUTY((byte) 0), OFF_DUTY((byte) 1), FINISH((byte) 2), NOT_WORKDAY((byte) 3);

    private byte code;

    PunchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * A null or unknown code returns null.
     */
    public static PunchType fromCode(Byte code) {
        if (code != null) {
            for (PunchType value : PunchType.values()) {
                // Compares after unboxing with byteValue, so a Byte of 2 matches FINISH; a code of
                // 4 passes all four constants and falls through to the final return.
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
