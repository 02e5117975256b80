/*
 * Wraps a list of ParkingCarVerificationDTO under the name requests; getRequests returns the
 * stored list itself, or null if it was never set.
 */
package com.taltevo.rest.parking;

import java.util.List;

public class ListParkingCarVerificationsResponse {
    private List<ParkingCarVerificationDTO> requests;

    public List<ParkingCarVerificationDTO> getRequests() {
        return requests;
    }

    public void setRequests(List<ParkingCarVerificationDTO> requests) {
        this.requests = requests;
    }
}
