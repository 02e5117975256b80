/*
 * REST envelope carrying a payment balance as its payload, with the shared response fields
 * inherited from RestResponseBase.
 */
package com.taltevo.rest.order;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: @請查看{@link com.taltevo.rest.order.PaymentBalanceDTO}</li>
 * </ul>
 *
 */
public class GetPaymentBalanceRestResponse extends RestResponseBase {

    /**
     * Payload; stays null until setResponse is called.
     */
    private PaymentBalanceDTO response;

    public GetPaymentBalanceRestResponse(){

    }

    public PaymentBalanceDTO getResponse() {
        return response;
    }

    public void setResponse(PaymentBalanceDTO response) {
        this.response = response;
    }


}
