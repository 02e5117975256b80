/*
 * Carries the answer to a pay request: a boxed payment type and the payment information as one
 * string, both null until set.
 */
package com.taltevo.pay.order;

public class PayOrderCommandResponse {
    private Integer paymentType;
    private String payInfo;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
