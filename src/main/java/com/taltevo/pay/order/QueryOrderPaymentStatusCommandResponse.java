/*
 * Carries one boxed payment status code, which stays null until the setter is called.
 */
package com.taltevo.pay.order;

public class QueryOrderPaymentStatusCommandResponse {
    private Integer payStatus;

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }
}
