/*
 * Filters for listing lease projects: ids for namespace, community, city and area, a free-text
 * keyword, a category, and a pageAnchor for paging. All fields are nullable and can only be set.
 */
package com.taltevo.rest.techpark.expansion;

public class ListLeaseProjectsCommand {
    private Integer namespaceId;

    private Long communityId;

    private Long cityId;

    private Long areaId;

    /**
     * Stored exactly as given, with no trimming or length check.
     */
    private String keyword;

    private Long categoryId;

    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
