/*
 * Owner type codes as strings; only COMMUNITY, with the code "community", is defined.
 */
package com.taltevo.rest.parking;

public enum ParkingOwnerType {
    COMMUNITY("community");

    private String code;

    ParkingOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
