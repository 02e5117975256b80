/*
 * Request to start a verification for a car in a lot, naming the plate, the owner, the requesting
 * enterprise and a request kind. Its result comes back as a ParkingCarVerificationDTO inside
 * RequestCarVerificationRestResponse. Every field is nullable, and none is checked here.
 */
package com.taltevo.rest.parking;

public class RequestCarVerificationCommand {
    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    private String requestorEnterpriseName;
    /**
     * Raw Byte; ParkingCarVerificationType.getCode returns a Byte, so its codes 1 and 2 can be
     * compared with this value using equals.
     */
    private Byte requestType;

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

    public String getRequestorEnterpriseName() {
        return requestorEnterpriseName;
    }

    public void setRequestorEnterpriseName(String requestorEnterpriseName) {
        this.requestorEnterpriseName = requestorEnterpriseName;
    }

    public Byte getRequestType() {
        return requestType;
    }

    public void setRequestType(Byte requestType) {
        this.requestType = requestType;
    }
}
