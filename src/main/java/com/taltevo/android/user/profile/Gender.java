/*
 * Maps the server's byte gender codes to constants and back: getCode gives the byte to send, and
 * fromCode scans every constant for a received byte.
 */
package com.taltevo.android.user.profile;

/**
 * The user's gender as the server codes it.
 */
public enum Gender {
    SECRET((byte) 0),
    MALE((byte) 1),
    FEMALE((byte) 2);

    private final byte code;

    Gender(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * null for null or an unknown code.
     */
    public static Gender fromCode(Byte code) {
        if (code != null) {
            for (Gender gender : values()) {
                // The Byte is unboxed for the comparison, which is why null is turned away above.
                if (gender.code == code) {
                    return gender;
                }
            }
        }
        return null;
    }
}
