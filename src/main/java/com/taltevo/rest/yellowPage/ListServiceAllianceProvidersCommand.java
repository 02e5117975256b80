/*
 * Paged search request with a namespace, owner type and id, a flow case id, a numeric type, a
 * category id, a keyword, pageSize and anchor for paging, and a byte flag isByFlow. Each field is
 * written through its own setter and none is read back here, so unset fields stay null.
 */
package com.taltevo.rest.yellowPage;

public class ListServiceAllianceProvidersCommand {
    private Integer namespaceId;

    private String ownerType;

    private Long ownerId;

    private Long flowCaseId;

    private Long type;

    private Long categoryId;

    private String keyword;

    private Integer pageSize;

    /**
     * Named anchor here, unlike nextPageAnchor in GetServiceAllianceEnterpriseListCommand.
     */
    private Long anchor;

    /**
     * A Byte rather than a boolean, so it can also be null. The code here gives no meaning to its
     * values.
     */
    private Byte isByFlow;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    public void setIsByFlow(Byte isByFlow) {
        this.isByFlow = isByFlow;
    }
}
