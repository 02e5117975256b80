/*
 * Pairs a rule id with a rental count. The count is a Double, so fractional amounts such as 0.5
 * are accepted.
 */
package com.taltevo.rest.rentalv2;

public class RentalBillRuleDTO {
    private Long ruleId;
    private Double rentalCount;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public Double getRentalCount() {
        return rentalCount;
    }

    public void setRentalCount(Double rentalCount) {
        this.rentalCount = rentalCount;
    }
}
