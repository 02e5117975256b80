/*
 * Flow type codes as int values; only FORBIDDEN, with code 1, is defined.
 */
package com.taltevo.rest.parking;

public enum ParkingRequestFlowType {
    FORBIDDEN(1);

    private int code;

    ParkingRequestFlowType(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
