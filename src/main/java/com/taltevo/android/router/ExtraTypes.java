/*
 * Holds one name list per non-string type, filled through the setters. getType looks a parameter
 * name up in those lists, and Router.putParams switches on the result to choose the bundle put
 * method.
 */
package com.taltevo.android.router;

/**
 * The parameters of a route that are not strings: a query parameter named here is put in the
 * bundle as that type; every other one stays a string.
 */
public class ExtraTypes {

    /**
     * These are the codes getType returns. Router.putParams has a case for each one, so a new code
     * needs a new case there.
     */
    public static final int STRING = 0;
    public static final int INT = 1;
    public static final int LONG = 2;
    public static final int BOOLEAN = 3;
    public static final int BYTE = 4;

    private String[] intExtra;
    private String[] longExtra;
    private String[] booleanExtra;
    private String[] byteExtra;
    /**
     * getType never reads this; it only goes in and out through its setter and getter.
     */
    private String transfer;

    public void setIntExtra(String[] intExtra) {
        this.intExtra = intExtra;
    }

    public void setLongExtra(String[] longExtra) {
        this.longExtra = longExtra;
    }

    public void setBooleanExtra(String[] booleanExtra) {
        this.booleanExtra = booleanExtra;
    }

    public void setByteExtra(String[] byteExtra) {
        this.byteExtra = byteExtra;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getTransfer() {
        return transfer;
    }

    /**
     * The lists are checked in a fixed order: int, long, boolean, byte. A name listed twice gets
     * the first match, so a name in both intExtra and longExtra is INT.
     */
    public int getType(String name) {
        if (contains(intExtra, name)) {
            return INT;
        } else if (contains(longExtra, name)) {
            return LONG;
        } else if (contains(booleanExtra, name)) {
            return BOOLEAN;
        } else if (contains(byteExtra, name)) {
            return BYTE;
        }
        return STRING;
    }

    /**
     * A list that was never set is null and matches nothing, so that type never applies.
     */
    private static boolean contains(String[] names, String name) {
        if (names != null) {
            for (String n : names) {
                if (n.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
