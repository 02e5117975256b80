/*
 * Pairs a site number string with its rules. Each RentalSiteRulesDTO also carries its own
 * siteNumber field, and nothing here keeps the two equal.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class RentalSiteNumberRuleDTO {
    private String siteNumber;
    private List<RentalSiteRulesDTO> siteRules;

    public String getSiteNumber() {
        return siteNumber;
    }

    public void setSiteNumber(String siteNumber) {
        this.siteNumber = siteNumber;
    }

    public List<RentalSiteRulesDTO> getSiteRules() {
        return siteRules;
    }

    public void setSiteRules(List<RentalSiteRulesDTO> siteRules) {
        this.siteRules = siteRules;
    }
}
