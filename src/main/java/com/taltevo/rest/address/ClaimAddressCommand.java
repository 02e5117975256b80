/*
 * Write-only request to claim an apartment, found by community id, building name and apartment
 * name, together with a history id. No setter checks its value.
 */
package com.taltevo.rest.address;

public class ClaimAddressCommand {
    private Long communityId;

    private String buildingName;

    private String apartmentName;

    private Long historyId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }
}
