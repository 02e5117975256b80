/*
 * Login request of five fields; only userIdentifier and regionCode have getters, and the other
 * fields can only be written here.
 */
package com.taltevo.rest.user;

public class LogonCommand {
    /**
     * No field is checked here, so any of them may still be null when the command is used.
     */
    private Integer namespaceId;

    private String userIdentifier;

    private String password;

    /**
     * deviceIdentifier and regionCode are plain strings with no format or presence check in this
     * class.
     */
    private String deviceIdentifier;

    private String regionCode;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
