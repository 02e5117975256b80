/*
 * Holds only the id of the flow case created for a card request; the id is null if it was never
 * set.
 */
package com.taltevo.rest.parking;

public class ParkingCardRequestDTO {
    private Long flowCaseId;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
