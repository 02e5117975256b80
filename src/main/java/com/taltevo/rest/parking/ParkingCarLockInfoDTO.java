/*
 * Read-side record for a single car's lock state in one parking lot, together with owner details,
 * entry and lock times, a verification flag and a link string. All fields are nullable boxes or
 * references with no defaults. The Timestamp getters return the stored instance itself, so a
 * caller that mutates the returned object also changes this DTO.
 */
package com.taltevo.rest.parking;

import java.sql.Timestamp;

public class ParkingCarLockInfoDTO {
    private Long parkingLotId;
    private String parkingLotName;
    private String plateNumber;
    private String plateOwnerName;
    /**
     * Raw Byte; ParkingCarLockStatus.fromCode takes a Byte and decodes 0 as UNLOCK and 1 as LOCK,
     * returning null for anything else.
     */
    private Byte lockStatus;
    /**
     * lockCarTime and entryTime are java.sql.Timestamp values and are independent; nothing here
     * orders them or requires both to be present.
     */
    private Timestamp lockCarTime;
    private Timestamp entryTime;
    /**
     * Byte code with no enum mapping in this class; its permitted values are not checked here.
     */
    private Byte carVerificationFlag;
    /**
     * Stored as an unvalidated String and passed through unchanged.
     */
    private String flowCaseUrl;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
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

    public Byte getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Byte lockStatus) {
        this.lockStatus = lockStatus;
    }

    public Timestamp getLockCarTime() {
        return lockCarTime;
    }

    public void setLockCarTime(Timestamp lockCarTime) {
        this.lockCarTime = lockCarTime;
    }

    public Timestamp getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(Timestamp entryTime) {
        this.entryTime = entryTime;
    }

    public Byte getCarVerificationFlag() {
        return carVerificationFlag;
    }

    public void setCarVerificationFlag(Byte carVerificationFlag) {
        this.carVerificationFlag = carVerificationFlag;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }

    public void setFlowCaseUrl(String flowCaseUrl) {
        this.flowCaseUrl = flowCaseUrl;
    }
}
