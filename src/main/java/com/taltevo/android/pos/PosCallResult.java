/*
 * An immutable success flag with a description, made only through the two factories. A success
 * therefore always has a null description, and a failure carries whatever text it is given.
 */
package com.taltevo.android.pos;

/**
 * The outcome of one POS action: success, or failure with the reason shown to the page.
 */
public class PosCallResult {

    private final boolean suc;
    private final String desc;

    private PosCallResult(boolean suc, String desc) {
        this.suc = suc;
        this.desc = desc;
    }

    public static PosCallResult sucResult() {
        return new PosCallResult(true, null);
    }

    public static PosCallResult failResult(String desc) {
        return new PosCallResult(false, desc);
    }

    public boolean isSuc() {
        return suc;
    }

    public String getDesc() {
        return desc;
    }
}
