/*
 * Maps a stored yes/no byte flag to an enum constant carrying a display text, with TRUE for 1 and
 * FALSE for 0.
 */
package com.taltevo.rest.common;

public enum TrueOrFalseFlag {
   TRUE((byte) 1, "是"), FALSE((byte) 0, "否");

    private Byte code;
    private String text;

    TrueOrFalseFlag(byte code, java.lang.String text) {
        this.code = code;
        this.text = text;
    }

    public Byte getCode() {
        return this.code;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Compares with Byte.equals, so a null code or any other value, such as 2, returns null rather
     * than throwing.
     */
    public static TrueOrFalseFlag fromCode(Byte code) {
        if (code != null) {
            for (TrueOrFalseFlag status : TrueOrFalseFlag.values()) {
                if (status.getCode().equals(code)) {
                    return status;
                }
            }
        }
        return null;
    }
}
