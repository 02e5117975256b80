/*
 * Mutable request that pairs a parking lot id with a plate number; both may be null, and nothing
 * here checks that either is present.
 */
package com.taltevo.rest.parking;

public class GetExpiredRechargeInfoCommand {
    private Long parkingLotId;
    private String plateNumber;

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
}
