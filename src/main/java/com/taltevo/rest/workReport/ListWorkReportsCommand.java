/*
 * Anchor-paged query for work reports by owner type, owner id and module id; pageAnchor is the
 * only field that can be read back.
 */
package com.taltevo.rest.workReport;

public class ListWorkReportsCommand {
    private String ownerType;

    private Long ownerId;

    private Long moduleId;

    /**
     * Same Long type as ListWorkReportsResponse.nextPageAnchor; this class gives no meaning to
     * null.
     */
    private Long pageAnchor;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
