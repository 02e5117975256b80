/*
 * Scopes a lease issuer's building listing by namespace, community, organization and category,
 * with no paging cursor; the fields are nullable and can only be set, not read, through methods
 * here.
 */
package com.taltevo.rest.techpark.expansion;

public class ListLeaseIssuerBuildingsCommand {
    private Integer namespaceId;

    private Long communityId;

    private Long organizationId;

    private Long categoryId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
