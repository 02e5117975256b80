/*
 * Holds a page of lease buildings plus nextPageAnchor; both are read-only here, with getters but
 * no setters.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

public class ListLeaseBuildingsResponse {
    private List<LeaseBuildingDTO> leaseBuildings;

    private Long nextPageAnchor;

    public List<LeaseBuildingDTO> getLeaseBuildings() {
        return leaseBuildings;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
