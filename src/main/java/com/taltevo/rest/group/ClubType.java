/*
 * Club kinds with byte codes: 0 for NORMAL and 1 for GUILD.
 */
package com.taltevo.rest.group;

public enum ClubType {
    NORMAL((byte) 0),
    GUILD((byte) 1);

    private byte code;

    ClubType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Unboxes the argument and compares it with each constant's code. fromCode((byte) 1) gives
     * GUILD, while null or any other byte, such as 2, gives null.
     */
    public static ClubType fromCode(Byte code) {
        if (code != null) {
            for (ClubType value : ClubType.values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
