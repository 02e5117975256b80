/*
 * Card request settings: whether to show a tip, the tip text, and the list of card types that can
 * be requested.
 */
package com.taltevo.rest.parking;

import java.util.List;

public class ParkingRequestCardConfigDTO {
    /**
     * Byte flag for the tip that follows; it is stored independently of the text.
     */
    private Byte cardTypeTipFlag;
    private String cardTypeTip;
    /**
     * The list is stored by reference and returned as it is; it is null until it is set.
     */
    private List<ParkingCardRequestTypeDTO> requestTypes;

    public Byte getCardTypeTipFlag() {
        return cardTypeTipFlag;
    }

    public void setCardTypeTipFlag(Byte cardTypeTipFlag) {
        this.cardTypeTipFlag = cardTypeTipFlag;
    }

    public String getCardTypeTip() {
        return cardTypeTip;
    }

    public void setCardTypeTip(String cardTypeTip) {
        this.cardTypeTip = cardTypeTip;
    }

    public List<ParkingCardRequestTypeDTO> getRequestTypes() {
        return requestTypes;
    }

    public void setRequestTypes(List<ParkingCardRequestTypeDTO> requestTypes) {
        this.requestTypes = requestTypes;
    }
}
