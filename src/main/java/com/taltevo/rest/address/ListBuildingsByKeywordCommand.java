/*
 * Write-only query for buildings in one community, given a community id and a keyword string.
 */
package com.taltevo.rest.address;

public class ListBuildingsByKeywordCommand {
    private Long communityId;

    private String keyword;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
