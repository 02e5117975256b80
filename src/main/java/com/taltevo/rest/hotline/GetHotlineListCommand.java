/*
 * Request naming an owner by a string type and numeric id, both set-only.
 */
package com.taltevo.rest.hotline;

public class GetHotlineListCommand {
    private String ownerType;

    private Long ownerId;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
