/*
 * Request that names an owner by type and id, plus a numeric type. Each is written through its own
 * setter, and none is read back here.
 */
package com.taltevo.rest.yellowPage;

public class GetServiceAllianceCommand {
    private String ownerType;

    private Long ownerId;

    private Long type;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setType(Long type) {
        this.type = type;
    }
}
