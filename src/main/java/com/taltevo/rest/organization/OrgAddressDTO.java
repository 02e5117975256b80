/*
 * Mutable holder for one address record: a Long id plus building and apartment names as separate
 * Strings.
 */
package com.taltevo.rest.organization;

public class OrgAddressDTO {
    private Long addressId;

    /**
     * Building and apartment names are stored independently; nothing here joins them or checks
     * that both are present.
     */
    private String buildingName;

    private String apartmentName;

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        // Stores the given id as is, so passing null clears any earlier value.
        this.addressId = addressId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }
}
