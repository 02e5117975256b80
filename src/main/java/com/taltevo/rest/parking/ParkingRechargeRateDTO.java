/*
 * One purchasable recharge rate: a token and name, a whole number of months, and the current and
 * original prices.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

public class ParkingRechargeRateDTO {
    private String rateToken;
    private String rateName;
    /**
     * Integer here, while ParkingExpiredRechargeInfoDTO and ParkingRechargeOrderDTO hold
     * monthCount as BigDecimal.
     */
    private Integer monthCount;
    private BigDecimal price;
    /**
     * Independent of price; nothing in this class orders the two or requires both to be set.
     */
    private BigDecimal originalPrice;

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

    public Integer getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(Integer monthCount) {
        this.monthCount = monthCount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }
}
