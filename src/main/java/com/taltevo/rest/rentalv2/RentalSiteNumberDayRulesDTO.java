/*
 * Groups one date's rules by site number. Each RentalSiteNumberRuleDTO pairs a number with its own
 * rule list, giving a date, then number, then rule nesting.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class RentalSiteNumberDayRulesDTO {
    private Long rentalDate;
    private List<RentalSiteNumberRuleDTO> siteNumbers;

    public Long getRentalDate() {
        return rentalDate;
    }

    public void setRentalDate(Long rentalDate) {
        this.rentalDate = rentalDate;
    }

    public List<RentalSiteNumberRuleDTO> getSiteNumbers() {
        return siteNumbers;
    }

    public void setSiteNumbers(List<RentalSiteNumberRuleDTO> siteNumbers) {
        this.siteNumbers = siteNumbers;
    }
}
