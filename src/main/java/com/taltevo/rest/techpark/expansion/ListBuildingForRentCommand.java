/*
 * Collects the filters for listing buildings for rent: scope ids for namespace, community, scene
 * community, organization and category, ranges for rent area and rent amount, rent type, status,
 * user and house resource type, plus a paging anchor. All fields are nullable, and only pageAnchor
 * can be read back through a method.
 */
package com.taltevo.rest.techpark.expansion;

import java.math.BigDecimal;

public class ListBuildingForRentCommand {
    private Integer namespaceId;

    private Long communityId;

    private Long sceneCommunityId;

    private Long organizationId;

    private Long categoryId;

    /**
     * Lower and upper bounds of the area filter, held as separate BigDecimals; nothing here checks
     * that start is no greater than end.
     */
    private BigDecimal startRentArea;

    private BigDecimal endRentArea;

    /**
     * The same unchecked start/end pair, applied to rent amount.
     */
    private BigDecimal startRentAmount;

    private BigDecimal endRentAmount;

    private Long pageAnchor;

    private String rentType;

    private Byte status;

    private Long userId;

    /**
     * A plain String, so values are not checked here against HouseResourceType codes such as
     * RENT_HOUSE.
     */
    private String houseResourceType;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setSceneCommunityId(Long sceneCommunityId) {
        this.sceneCommunityId = sceneCommunityId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setStartRentArea(BigDecimal startRentArea) {
        this.startRentArea = startRentArea;
    }

    public void setEndRentArea(BigDecimal endRentArea) {
        this.endRentArea = endRentArea;
    }

    public void setStartRentAmount(BigDecimal startRentAmount) {
        this.startRentAmount = startRentAmount;
    }

    public void setEndRentAmount(BigDecimal endRentAmount) {
        this.endRentAmount = endRentAmount;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setHouseResourceType(String houseResourceType) {
        this.houseResourceType = houseResourceType;
    }
}
