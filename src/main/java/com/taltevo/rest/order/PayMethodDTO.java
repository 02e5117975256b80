/*
 * A payment method: an integer payment type, a nested PaymentParamsDTO and a free-text extension
 * string, each nullable.
 */
package com.taltevo.rest.order;

public class PayMethodDTO {
    /**
     * Boxed Integer: == between two Integer objects compares references, so use equals or unbox
     * after a null check.
     */
    private Integer paymentType;

    private PaymentParamsDTO paymentParams;

    private String extendInfo;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public PaymentParamsDTO getPaymentParams() {
        return paymentParams;
    }

    public void setPaymentParams(PaymentParamsDTO paymentParams) {
        this.paymentParams = paymentParams;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
