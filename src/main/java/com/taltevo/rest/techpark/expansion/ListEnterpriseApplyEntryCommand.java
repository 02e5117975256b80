/*
 * Filters for listing enterprise entry applications by namespace, community, lease issuer and
 * category, plus a pageAnchor paging cursor. All fields are nullable boxed types with setters
 * only, so an unset filter stays null.
 */
package com.taltevo.rest.techpark.expansion;

public class ListEnterpriseApplyEntryCommand {
    private Integer namespaceId;

    private Long communityId;

    private Long leaseIssuerId;

    private Long categoryId;

    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setLeaseIssuerId(Long leaseIssuerId) {
        this.leaseIssuerId = leaseIssuerId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
