/*
 * Holds the fields of a request to pay a committed order: a payment type, free-form string
 * parameters, and the commit token, nonce, timestamp and signature that go with them. Every
 * property is a plain getter and setter pair, and no setter checks, trims or converts its value,
 * so nulls pass through as given.
 */
package com.taltevo.pay.order;

import java.util.Map;

public class PayOrderCommand {
    private Integer paymentType;
    /**
     * Keys and values are strings only. The setter stores the caller's map itself and the getter
     * returns that same instance, so a change made through either side shows in the other.
     */
    private Map<String, String> paymentParams;
    private String orderCommitToken;
    private String orderCommitNonce;
    /**
     * Boxed, so a missing timestamp stays null rather than 0; unboxing it without a check throws
     * NullPointerException.
     */
    private Long orderCommitTimestamp;
    private String commitSignature;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Map<String, String> getPaymentParams() {
        return paymentParams;
    }

    public void setPaymentParams(Map<String, String> paymentParams) {
        this.paymentParams = paymentParams;
    }

    public String getOrderCommitToken() {
        return orderCommitToken;
    }

    public void setOrderCommitToken(String orderCommitToken) {
        this.orderCommitToken = orderCommitToken;
    }

    public String getOrderCommitNonce() {
        return orderCommitNonce;
    }

    public void setOrderCommitNonce(String orderCommitNonce) {
        this.orderCommitNonce = orderCommitNonce;
    }

    public Long getOrderCommitTimestamp() {
        return orderCommitTimestamp;
    }

    public void setOrderCommitTimestamp(Long orderCommitTimestamp) {
        this.orderCommitTimestamp = orderCommitTimestamp;
    }

    public String getCommitSignature() {
        return commitSignature;
    }

    public void setCommitSignature(String commitSignature) {
        this.commitSignature = commitSignature;
    }
}
