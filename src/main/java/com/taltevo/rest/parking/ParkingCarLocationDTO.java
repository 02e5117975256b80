/*
 * Result of a car search: the plate, the lot's name and a free-text location, all plain strings.
 */
package com.taltevo.rest.parking;

public class ParkingCarLocationDTO {
    private String plateNumber;
    private String parkingLotName;
    /**
     * Free text; no format or structure is enforced here, so callers should display it as given
     * rather than parse it.
     */
    private String location;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
