/*
 * Mutable request that pairs a Long parking lot id with a card type id which, unlike the lot id,
 * is held as a String.
 */
package com.taltevo.rest.parking;

public class GetParkingRequestCardConfigCommand {
    private Long parkingLotId;
    private String cardTypeId;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }
}
