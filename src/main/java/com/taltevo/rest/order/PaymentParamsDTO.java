/*
 * Mutable holder for two independent String values, payType and acct, each null until its setter
 * runs; no validation is applied.
 */
package com.taltevo.rest.order;

public class PaymentParamsDTO {
    private String payType;

    private String acct;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAcct() {
        return acct;
    }

    public void setAcct(String acct) {
        this.acct = acct;
    }
}
