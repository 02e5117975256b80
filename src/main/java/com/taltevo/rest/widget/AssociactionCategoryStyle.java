/*
 * Four tab styles coded 1 to 4 as boxed Bytes, convertible both ways through getCode and fromCode.
 */
package com.taltevo.rest.widget;

/**
 * How the tabs of an association category page look; TEXT, the plain tab, is the default.
 */
public enum AssociactionCategoryStyle {
    TEXT((byte) 1),
    TEXT_WITH_BOARD((byte) 2),
    TEXT_WITH_ICON((byte) 3),
    TEXT_WITH_IMAGE((byte) 4);

    private Byte code;

    AssociactionCategoryStyle(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns null for a null argument or any code outside 1 to 4; Byte.equals compares values, so
     * a Byte of 3 resolves to TEXT_WITH_ICON.
     */
    public static AssociactionCategoryStyle fromCode(Byte code) {
        if (code != null) {
            for (AssociactionCategoryStyle t : AssociactionCategoryStyle.values()) {
                if (t.code.equals(code)) {
                    return t;
                }
            }
        }
        return null;
    }
}
