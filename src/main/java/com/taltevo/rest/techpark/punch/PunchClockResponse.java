/*
 * Returns the outcome of one punch as a Byte code that can only be read.
 */
package com.taltevo.rest.techpark.punch;

public class PunchClockResponse {
    /**
     * A ClockCode: SUCESS when the punch was taken.
     */
    private Byte punchCode;

    public Byte getPunchCode() {
        return punchCode;
    }
}
