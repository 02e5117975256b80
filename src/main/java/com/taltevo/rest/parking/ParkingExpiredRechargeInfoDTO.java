/*
 * Recharge option offered for an expired card: a rate token and name, a month count, a price and
 * the resulting end of period.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class ParkingExpiredRechargeInfoDTO {
    private String rateToken;
    private String rateName;
    /**
     * BigDecimal, whereas ParkingRechargeRateDTO uses an Integer for the same name, so copying
     * between the two needs a conversion; a fractional value cannot be stored as an Integer
     * without loss.
     */
    private BigDecimal monthCount;
    private BigDecimal price;
    /**
     * Timestamp returned by reference, so changes made through the getter affect this object.
     */
    private Timestamp endPeriod;

    public String getRateToken() {
        return rateToken;
    }

    public void setRateToken(String rateToken) {
        this.rateToken = rateToken;
    }

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public BigDecimal getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(BigDecimal monthCount) {
        this.monthCount = monthCount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Timestamp getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(Timestamp endPeriod) {
        this.endPeriod = endPeriod;
    }
}
