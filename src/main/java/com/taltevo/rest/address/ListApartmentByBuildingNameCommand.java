/*
 * Write-only query for the apartments of one building, named by community id and building name.
 */
package com.taltevo.rest.address;

public class ListApartmentByBuildingNameCommand {
    private Long communityId;
    private String buildingName;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
