/*
 * Adds and subtracts doubles through their shortest decimal text, so the result is the exact
 * decimal sum, rounded once.
 */
package com.taltevo.android.tools;

import java.math.BigDecimal;

/**
 * Money sums without the binary fraction errors of double (0.1 + 0.2 gives 0.3).
 */
public class DoubleUtils {

    public static double add(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double sub(double a, double b) {
        // 0.3 - 0.1 goes through "0.3" and "0.1" and gives 0.2.
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
