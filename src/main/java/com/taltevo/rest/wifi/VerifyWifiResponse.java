/*
 * Carries a nullable status Byte; no code table for it is shown.
 */
package com.taltevo.rest.wifi;

public class VerifyWifiResponse {
    private Byte status;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
