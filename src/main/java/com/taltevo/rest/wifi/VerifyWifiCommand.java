/*
 * Request naming an owner type and id together with an ssid string; all three can only be written
 * here and none is checked.
 */
package com.taltevo.rest.wifi;

public class VerifyWifiCommand {
    private String ownerType;

    private Long ownerId;

    private String ssid;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
