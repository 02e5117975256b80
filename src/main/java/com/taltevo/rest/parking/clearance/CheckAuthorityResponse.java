/*
 * Result of an authority check as a boxed status byte plus a message string; both stay null until
 * set.
 */
package com.taltevo.rest.parking.clearance;

public class CheckAuthorityResponse {
    private Byte status;
    private String message;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
