package com.taltevo.rest.parking;

public class ParkingCardRequestTypeDTO {
    private String cardTypeId;

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }
}
