/*
 * Mutable holder that bundles an order id, a commit URL, a token, a nonce and a timestamp with a
 * list of PayMethodDTO entries. Every field starts null, and the setters store values without
 * checks.
 */
package com.taltevo.rest.order;

import java.util.List;

public class PreOrderDTO {
    private Long orderId;

    private String orderCommitUrl;

    private String orderCommitToken;

    private String orderCommitNonce;

    /**
     * Boxed Long, so an unset timestamp reads as null rather than 0, and unboxing it without a
     * null check throws NullPointerException.
     */
    private Long orderCommitTimestamp;

    private List<PayMethodDTO> payMethod;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCommitUrl() {
        return orderCommitUrl;
    }

    public void setOrderCommitUrl(String orderCommitUrl) {
        this.orderCommitUrl = orderCommitUrl;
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

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<PayMethodDTO> getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(List<PayMethodDTO> payMethod) {
        this.payMethod = payMethod;
    }
}
