/*
 * Carries a service address record as plain mutable state: an id, the address text, and a contact
 * name and token. Each field has a matching getter and setter with no checks, so any field may be
 * null.
 */
package com.taltevo.rest.address;

public class ServiceAddressDTO {
    private Long id;

    private String address;

    private String contactName;

    private String contactToken;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactToken() {
        return contactToken;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }
}
