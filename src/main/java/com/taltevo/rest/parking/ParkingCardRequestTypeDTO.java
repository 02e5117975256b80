/*
 * Option describing one card type that can be requested, as a string id and a display name.
 */
package com.taltevo.rest.parking;

public class ParkingCardRequestTypeDTO {
    /**
     * The String type matches RequestParkingCardCommand.cardTypeId, so a chosen id can be copied
     * across without conversion.
     */
    private String cardTypeId;
    private String cardTypeName;

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }
}
