/*
 * Request that carries only the parking lot id whose invoice types are to be listed; the id stays
 * null until set.
 */
package com.taltevo.rest.parking;

public class ListParkingInvoiceTypesCommand {
    private Long parkingLotId;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }
}
