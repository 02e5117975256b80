/*
 * Maps subscription states to byte codes: UN_SUBSCRIBE is 0, SUBSCRIBE is 1.
 */
package com.taltevo.rest.remind;

public enum SubscribeStatus {
    UN_SUBSCRIBE((byte) 0),
    SUBSCRIBE((byte) 1);

    private byte code;

    SubscribeStatus(byte code) {
        this.code = code;
    }

    /**
     * Compares the unboxed byte against each code in turn; null or an unmatched value such as 2
     * returns null.
     */
    public static SubscribeStatus fromCode(Byte code) {
        if (code != null) {
            for (SubscribeStatus value : SubscribeStatus.values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
