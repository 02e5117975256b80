/*
 * Gathers the choices for adding items to a rental bill: the bill id, the chosen SiteItemDTO
 * items, any AttachmentDTO attachments and the rental type, plus user name, address id and client
 * app name. Both lists are kept by reference, without copying or null checks.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class AddRentalBillItemCommand {
    private Long rentalBillId;
    private List<SiteItemDTO> rentalItems;
    /**
     * May be null or empty; this class does not distinguish between the two.
     */
    private List<AttachmentDTO> rentalAttachments;
    private Byte rentalType;
    private String userName;
    private Long addressId;
    /**
     * Free-form string, passed through exactly as set.
     */
    private String clientAppName;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public List<SiteItemDTO> getRentalItems() {
        return rentalItems;
    }

    public void setRentalItems(List<SiteItemDTO> rentalItems) {
        this.rentalItems = rentalItems;
    }

    public List<AttachmentDTO> getRentalAttachments() {
        return rentalAttachments;
    }

    public void setRentalAttachments(List<AttachmentDTO> rentalAttachments) {
        this.rentalAttachments = rentalAttachments;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getClientAppName() {
        return clientAppName;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }
}
