/*
 * Write-only query for an owner's door groups, with a Byte owner type and a boxed page size that
 * stays null when not set.
 */
package com.taltevo.rest.aclink;

public class ListDoorAccessGroupCommand {
    private Byte ownerType;

    private Long ownerId;

    private Integer pageSize;

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
