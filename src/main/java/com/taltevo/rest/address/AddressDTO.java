/*
 * Holds one address as a single free-form string.
 */
package com.taltevo.rest.address;

public class AddressDTO {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
