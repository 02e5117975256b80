/*
 * Requests one page of lease buildings in a namespace, community and category, positioned by
 * pageAnchor; every field is a nullable, setter-only value that stays null when not set.
 */
package com.taltevo.rest.techpark.expansion;

public class ListLeaseBuildingsCommand {
    private Integer namespaceId;

    private Long communityId;

    private Long categoryId;

    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
