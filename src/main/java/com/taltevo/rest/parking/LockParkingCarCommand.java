/*
 * Request to change the lock state of the car with a given plate in a given parking lot.
 */
package com.taltevo.rest.parking;

public class LockParkingCarCommand {
    private Long parkingLotId;
    private String plateNumber;
    /**
     * Raw Byte code. ParkingCarLockStatus maps 0 to UNLOCK and 1 to LOCK, and its fromCode returns
     * null for null or for any other value.
     */
    private Byte lockStatus;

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

    public Byte getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Byte lockStatus) {
        this.lockStatus = lockStatus;
    }
}
