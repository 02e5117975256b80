/*
 * Record of one car verification request: the lot, the plate, owner and requester details, a Byte
 * status, a linked flow case id and the creation time. It is the payload of
 * RequestCarVerificationRestResponse. Every field is nullable, and the getters return the stored
 * references as they are.
 */
package com.taltevo.rest.parking;

import java.sql.Timestamp;

public class ParkingCarVerificationDTO {
    private Long id;
    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    /**
     * Contact number kept as a plain String, with no format check here.
     */
    private String plateOwnerPhone;
    private String requestorEnterpriseName;
    /**
     * Raw Byte; ParkingCarVerificationStatus.fromCode decodes 1, 2 and 3 and returns null for any
     * other value or for null.
     */
    private Byte status;
    /**
     * Long id with no lookup in this class; it is null when no case is attached.
     */
    private Long flowCaseId;
    /**
     * Mutable java.sql.Timestamp returned by reference, not as a copy.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public String getRequestorEnterpriseName() {
        return requestorEnterpriseName;
    }

    public void setRequestorEnterpriseName(String requestorEnterpriseName) {
        this.requestorEnterpriseName = requestorEnterpriseName;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
