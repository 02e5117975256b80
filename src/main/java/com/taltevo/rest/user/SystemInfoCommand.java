/*
 * Request holder for a namespace id, a device identifier and pusherIdentify; all three can only be
 * written here, none is checked, and any left unset stays null.
 */
package com.taltevo.rest.user;

public class SystemInfoCommand {
    private Integer namespaceId;

    private String deviceIdentifier;

    private String pusherIdentify;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setPusherIdentify(String pusherIdentify) {
        this.pusherIdentify = pusherIdentify;
    }
}
