/*
 * Carries an order's pay outcome through EventBus; only the order number and the status have
 * getters.
 */
package com.taltevo.android.pay;

/**
 * Posted by ZlNewPayActivity with the outcome of a payment: status 0 is success, -1 failure and -2
 * cancelled; orderNo tells which order it is about.
 */
public class PaymentNotifyEvent {
    private String orderNo;
    /**
     * Holds one of the PayConstant status codes; ZlPayManager posts STATUS_CODE_ERROR.
     */
    private int status;
    private int errorCode;
    private String errorDesc;

    public PaymentNotifyEvent(String orderNo, int status, int errorCode, String errorDesc) {
        this.orderNo = orderNo;
        this.status = status;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }
}
