/*
 * Returns one batch of RentalSiteDTO objects and a nextPageAnchor whose Long type fits
 * FindRentalSitesCommand.anchor.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class FindRentalSitesCommandResponse {
    private Long nextPageAnchor;
    /**
     * The getter returns the held list itself, not a copy.
     */
    private List<RentalSiteDTO> rentalSites;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<RentalSiteDTO> getRentalSites() {
        return rentalSites;
    }

    public void setRentalSites(List<RentalSiteDTO> rentalSites) {
        this.rentalSites = rentalSites;
    }
}
