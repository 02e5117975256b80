/*
 * Offset-paged query by owner type and id, using Integer pageOffset and pageSize instead of an
 * anchor; only pageOffset has a getter.
 */
package com.taltevo.rest.workReport;

public class ListWorkReportsValCommand {
    private String ownerType;

    private Long ownerId;

    /**
     * Same type as ListWorkReportsValResponse.nextPageOffset; there is no range check here, so
     * negative or null values pass through.
     */
    private Integer pageOffset;

    private Integer pageSize;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
