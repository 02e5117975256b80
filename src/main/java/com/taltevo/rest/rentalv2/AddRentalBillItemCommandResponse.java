/*
 * Returns the order details produced after adding bill items: order number and type, name,
 * description and amount, plus signature, app key, timestamp and random number fields and a flow
 * case URL. All values are plain pass-through properties; none is computed or checked here.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class AddRentalBillItemCommandResponse {
    private String orderNo;
    private String orderType;
    private String name;
    private String description;
    /**
     * BigDecimal keeps the amount exact, unlike a double, so any rounding happens only where the
     * producer chooses.
     */
    private BigDecimal amount;
    /**
     * Stored as given; this class neither builds nor verifies it.
     */
    private String signature;
    private String appKey;
    /**
     * Long number whose unit this class does not fix.
     */
    private Long timestamp;
    private Integer randomNum;
    private String flowCaseUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(Integer randomNum) {
        this.randomNum = randomNum;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }

    public void setFlowCaseUrl(String flowCaseUrl) {
        this.flowCaseUrl = flowCaseUrl;
    }
}
