/*
 * Queries rental sites, filtered by community and resource type.
 */
package com.taltevo.rest.rentalv2;

public class FindRentalSitesCommand {
    /**
     * anchor has the same Long type as FindRentalSitesCommandResponse.nextPageAnchor, so that
     * value can be copied here for a follow-up request. Leaving it null means it is unset.
     */
    private Long anchor;
    private Long communityId;
    private Long resourceTypeId;

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }
}
