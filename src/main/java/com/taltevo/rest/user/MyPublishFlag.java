/*
 * Enum with a single constant whose byte code can only be reached through fromCode, since no
 * getter is declared.
 */
package com.taltevo.rest.user;

public enum MyPublishFlag {
    DISPLAY((byte) 1);

    private byte code;

    MyPublishFlag(byte code) {
        this.code = code;
    }

    /**
     * A null or unknown code returns null.
     */
    public static MyPublishFlag fromCode(Byte code) {
        if (code != null) {
            for (MyPublishFlag value : MyPublishFlag.values()) {
                // The Byte is unboxed and compared by value, so (byte) 1 yields DISPLAY and 0
                // yields null.
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
