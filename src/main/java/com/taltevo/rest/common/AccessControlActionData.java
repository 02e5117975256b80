/*
 * Action payload naming a single hardwareId string, read and written through plain accessors.
 */
package com.taltevo.rest.common;

public class AccessControlActionData {
    private String hardwareId;

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }
}
