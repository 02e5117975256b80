/*
 * Write-only request to create a service address in a region. It carries the address text and a
 * contact described by a type, a token and a name.
 */
package com.taltevo.rest.address;

public class CreateServiceAddressCommand {
    private Long regionId;

    private String address;

    /**
     * A boxed Byte; a null type is stored and sent on as it is.
     */
    private Byte contactType;

    private String contactToken;

    private String contactName;

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactType(Byte contactType) {
        this.contactType = contactType;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
