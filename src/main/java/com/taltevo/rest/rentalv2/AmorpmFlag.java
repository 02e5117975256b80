/*
 * Maps three day periods to byte codes: AM is 0, PM is 1, NIGHT is 2.
 */
package com.taltevo.rest.rentalv2;

public enum AmorpmFlag {
    AM((byte) 0), PM((byte) 1), NIGHT((byte) 2);

    private byte code;

    AmorpmFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Linear match on the unboxed byte; null or an unlisted value such as 3 returns null.
     */
    public static AmorpmFlag fromCode(Byte code) {
        if (code != null) {
            for (AmorpmFlag v : AmorpmFlag.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
