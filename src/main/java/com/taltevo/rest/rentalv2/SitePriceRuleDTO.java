/*
 * Holds one nullable priceType code per price rule; RentalSiteDTO keeps a list of these.
 */
package com.taltevo.rest.rentalv2;

public class SitePriceRuleDTO {
    private Byte priceType;

    public Byte getPriceType() {
        return priceType;
    }

    public void setPriceType(Byte priceType) {
        this.priceType = priceType;
    }
}
