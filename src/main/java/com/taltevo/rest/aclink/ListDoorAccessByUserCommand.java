/*
 * Write-only query naming a namespace and an owner by id and type. Here ownerType is a String,
 * while ListDoorAccessGroupCommand uses a Byte.
 */
package com.taltevo.rest.aclink;

public class ListDoorAccessByUserCommand {
    private Integer namespaceId;

    private Long ownerId;

    private String ownerType;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }
}
