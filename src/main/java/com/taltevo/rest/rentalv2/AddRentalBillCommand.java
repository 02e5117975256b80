/*
 * Collects what is needed to add a rental bill: the rental site id, a rental type byte, a list of
 * RentalBillRuleDTO rules, a package name and a resource type. The list is stored by reference, so
 * changes made to it after setRules are visible through getRules.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class AddRentalBillCommand {
    private Long rentalSiteId;
    /**
     * Byte code with no allowed range enforced here.
     */
    private Byte rentalType;
    private List<RentalBillRuleDTO> rules;
    private String packageName;
    private String resourceType;

    public Long getRentalSiteId() {
        return rentalSiteId;
    }

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public List<RentalBillRuleDTO> getRules() {
        return rules;
    }

    public void setRules(List<RentalBillRuleDTO> rules) {
        this.rules = rules;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
