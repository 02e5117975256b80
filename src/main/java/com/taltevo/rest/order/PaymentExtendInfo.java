/*
 * Holds one mutable String field with a plain getter and setter, and the field is null until it is
 * set.
 */
package com.taltevo.rest.order;

public class PaymentExtendInfo {
    private String getOrderInfoUrl;

    public String getGetOrderInfoUrl() {
        return getOrderInfoUrl;
    }

    public void setGetOrderInfoUrl(String getOrderInfoUrl) {
        this.getOrderInfoUrl = getOrderInfoUrl;
    }
}
