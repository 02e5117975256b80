/*
 * Identifies a rental bill by id together with a new amount.
 */
package com.taltevo.rest.rentalv2;

public class ChangeRentalBillPayInfoCommand {
    private Long id;
    /**
     * A Long, unlike the BigDecimal amounts elsewhere, so only whole units fit.
     */
    private Long amount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }
}
