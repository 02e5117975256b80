/*
 * Describes one bookable rule slot: an id, a site number, a date, a half-day marker, begin and end
 * times, a count, three prices, a status code and an exclusivity flag. The fields are independent,
 * and nothing here checks one against another.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class RentalSiteRulesDTO {
    private Long id;
    private String siteNumber;
    private Long ruleDate;
    /**
     * amorpm is a Byte code whose values are not defined in this class.
     */
    private Byte amorpm;
    /**
     * beginTime and endTime are not compared here, so the class accepts an end before the begin.
     */
    private Long beginTime;
    private Long endTime;
    /**
     * counts is a Double, unlike SiteItemDTO.counts, which is an Integer.
     */
    private Double counts;
    /**
     * price, originalPrice and initiatePrice are separate BigDecimal values, and no discount is
     * computed from them here.
     */
    private BigDecimal price;
    private BigDecimal originalPrice;
    private BigDecimal initiatePrice;
    /**
     * status can be passed to SiteRuleStatus.fromCode, which maps 2 to CLOSE and returns null for
     * 0 or null.
     */
    private Byte status;
    private Byte exclusiveFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSiteNumber() {
        return siteNumber;
    }

    public void setSiteNumber(String siteNumber) {
        this.siteNumber = siteNumber;
    }

    public Long getRuleDate() {
        return ruleDate;
    }

    public void setRuleDate(Long ruleDate) {
        this.ruleDate = ruleDate;
    }

    public Byte getAmorpm() {
        return amorpm;
    }

    public void setAmorpm(Byte amorpm) {
        this.amorpm = amorpm;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Double getCounts() {
        return counts;
    }

    public void setCounts(Double counts) {
        this.counts = counts;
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

    public BigDecimal getInitiatePrice() {
        return initiatePrice;
    }

    public void setInitiatePrice(BigDecimal initiatePrice) {
        this.initiatePrice = initiatePrice;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getExclusiveFlag() {
        return exclusiveFlag;
    }

    public void setExclusiveFlag(Byte exclusiveFlag) {
        this.exclusiveFlag = exclusiveFlag;
    }
}
