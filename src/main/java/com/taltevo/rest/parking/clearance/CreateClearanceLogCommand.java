/*
 * Collects the fields for recording one clearance log entry: the community, organization and
 * parking lot ids, the plate number, a clearance time and free-text remarks. Every field is a
 * plain getter and setter pair with no validation, so null, empty or out-of-range values reach the
 * consumer of the command unchanged.
 */
package com.taltevo.rest.parking.clearance;

public class CreateClearanceLogCommand {
    private Long communityId;
    private Long organizationId;
    private Long parkingLotId;
    private String plateNumber;
    /**
     * Stored as a Long number; this class fixes no unit or epoch, so the code that fills it and
     * the code that reads it must agree on one.
     */
    private Long clearanceTime;
    private String remarks;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Long getClearanceTime() {
        return clearanceTime;
    }

    public void setClearanceTime(Long clearanceTime) {
        this.clearanceTime = clearanceTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
