/*
 * Carries one for-rent building listing back to a client inside a paged list response. Apart from
 * id, every field has a getter only, so code outside the class can read them but not assign them.
 */
package com.taltevo.rest.techpark.expansion;

import java.math.BigDecimal;

public class BuildingForRentDTO {
    private Long id;

    private String subject;

    private String buildingName;

    private String apartmentName;

    private String projectName;

    /**
     * BigDecimal keeps an area such as 120.50 exact; compare such values with compareTo, because
     * equals treats 120.5 and 120.50 as different.
     */
    private BigDecimal rentArea;

    private BigDecimal rentAmount;

    private String address;

    private String contactor;

    private String contactPhone;

    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public String getProjectName() {
        return projectName;
    }

    public BigDecimal getRentArea() {
        return rentArea;
    }

    public BigDecimal getRentAmount() {
        return rentAmount;
    }

    public String getAddress() {
        return address;
    }

    public String getContactor() {
        return contactor;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getDescription() {
        return description;
    }
}
