/*
 * Gives each payment mode a byte code starting at 0 and converts codes back to constants.
 */
package com.taltevo.rest.rentalv2.admin;

public enum PayMode {
    ONLINE_PAY((byte) 0), OFFLINE_PAY((byte) 1), APPROVE_ONLINE_PAY((byte) 2);

    private byte code;

    PayMode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * A null or unmatched code, for example 3, yields null, so callers must check the result
     * before switching on it.
     */
    public static PayMode fromCode(Byte code) {
        if (code != null) {
            for (PayMode v : PayMode.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
