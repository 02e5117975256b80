/*
 * Names one rental site and a list of its rule ids as the input for fetching site items and
 * attachments.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class FindRentalSiteItemsAndAttachmentsCommand {
    private Long rentalSiteId;
    /**
     * The setter keeps the caller's list object itself, so later changes to that list show through
     * getRentalSiteRuleIds.
     */
    private List<Long> rentalSiteRuleIds;

    public Long getRentalSiteId() {
        return rentalSiteId;
    }

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }

    public List<Long> getRentalSiteRuleIds() {
        return rentalSiteRuleIds;
    }

    public void setRentalSiteRuleIds(List<Long> rentalSiteRuleIds) {
        this.rentalSiteRuleIds = rentalSiteRuleIds;
    }
}
