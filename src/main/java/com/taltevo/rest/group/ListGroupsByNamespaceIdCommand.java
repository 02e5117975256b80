/*
 * Filter and paging request for listing groups: a page anchor, community, namespace, privacy,
 * keywords, category and club type, each nullable.
 */
package com.taltevo.rest.group;

public class ListGroupsByNamespaceIdCommand {
    /**
     * Same Long type as the nextPageAnchor in ListGroupCommandResponse, so that value can be
     * passed straight in.
     */
    private Long pageAnchor;

    private Long communityId;

    private Integer namespaceId;

    /**
     * Boxed, so an unset flag stays null rather than 0.
     */
    private Byte privateFlag;

    private String keywords;

    private Long categoryId;

    private Byte clubType;

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setClubType(Byte clubType) {
        this.clubType = clubType;
    }
}
