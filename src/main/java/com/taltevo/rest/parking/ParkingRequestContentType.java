/*
 * String codes for attachment content kinds: DRIVING_LICENSE and TRAVEL_LICENSE.
 */
package com.taltevo.rest.parking;

public enum ParkingRequestContentType {
    DRIVING_LICENSE("driving_license"), TRAVEL_LICENSE("travel_license");

    private String code;

    ParkingRequestContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
