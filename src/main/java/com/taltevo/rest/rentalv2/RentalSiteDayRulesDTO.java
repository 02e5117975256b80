/*
 * Groups the rules of one rental date. Lists of these make up siteDays in the month, year and week
 * status answers.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class RentalSiteDayRulesDTO {
    private Long rentalDate;
    /**
     * The setter keeps the caller's list object itself, not a copy.
     */
    private List<RentalSiteRulesDTO> siteRules;

    public Long getRentalDate() {
        return rentalDate;
    }

    public void setRentalDate(Long rentalDate) {
        this.rentalDate = rentalDate;
    }

    public List<RentalSiteRulesDTO> getSiteRules() {
        return siteRules;
    }

    public void setSiteRules(List<RentalSiteRulesDTO> siteRules) {
        this.siteRules = siteRules;
    }
}
