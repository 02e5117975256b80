/*
 * Paged list request with owner type and id, parent and category ids, a numeric type, and the
 * paging pair nextPageAnchor and pageSize. Its nextPageAnchor has the same name and type as the
 * one that ServiceAllianceListResponse returns. Each field is written through its own setter.
 * Unset fields stay null.
 */
package com.taltevo.rest.yellowPage;

public class GetServiceAllianceEnterpriseListCommand {
    private String ownerType;

    private Long ownerId;

    private Long parentId;

    private Long categoryId;

    private Long type;

    private Long nextPageAnchor;

    /**
     * An Integer, so it is null until setPageSize is called.
     */
    private Integer pageSize;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
