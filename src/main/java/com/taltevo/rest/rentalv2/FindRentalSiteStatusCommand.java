/*
 * Collects the inputs of a site status query: which site, a rule date, an optional package name, a
 * price type and a resource type.
 */
package com.taltevo.rest.rentalv2;

public class FindRentalSiteStatusCommand {
    private Long siteId;
    /**
     * ruleDate is a plain Long rather than a date type, so the sender and the receiver must agree
     * on its unit.
     */
    private Long ruleDate;
    private String packageName;
    /**
     * priceType is a boxed Byte, so null can mean "not given", which a primitive byte could not
     * express.
     */
    private Byte priceType;
    private String resourceType;

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Long getRuleDate() {
        return ruleDate;
    }

    public void setRuleDate(Long ruleDate) {
        this.ruleDate = ruleDate;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Byte getPriceType() {
        return priceType;
    }

    public void setPriceType(Byte priceType) {
        this.priceType = priceType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
