/*
 * Write-only request carrying just a hardware id string.
 */
package com.taltevo.rest.aclink;

public class AclinkRemoteOpenByHardwareIdCommand {
    private String hardwareId;

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }
}
