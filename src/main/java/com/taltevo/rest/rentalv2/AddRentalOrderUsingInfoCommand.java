/*
 * Carries usage details for a rental bill: the bill id, rental type, a customObject string, user
 * name, address id and client app name. It shares its last five fields with
 * AddRentalBillItemCommand, but sends customObject where that command sends item and attachment
 * lists.
 */
package com.taltevo.rest.rentalv2;

public class AddRentalOrderUsingInfoCommand {
    private Long rentalBillId;
    private Byte rentalType;
    /**
     * Opaque string; no structure is parsed or checked here.
     */
    private String customObject;
    private String userName;
    private Long addressId;
    private String clientAppName;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public String getCustomObject() {
        return customObject;
    }

    public void setCustomObject(String customObject) {
        this.customObject = customObject;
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
