/*
 * Write-only query for apartments by keyword that adds an organization id to the community id and
 * building name. No field is checked for null, so any combination of them may be sent.
 */
package com.taltevo.rest.address;

public class ListPropApartmentsByKeywordCommand {
    private Long organizationId;

    private Long communityId;

    private String buildingName;

    private String keyword;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
