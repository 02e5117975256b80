/*
 * REST envelope whose payload is a withdraw-order list response; the shared fields come from
 * RestResponseBase, and the payload is filled after construction through setResponse.
 */
package com.taltevo.rest.order;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: @請查看{@link com.taltevo.rest.order.ListPaymentWithdrawOrderResponse }</li>
 * </ul>
 *
 */
public class ListPaymentWithdrawOrdersRestResponse extends RestResponseBase {

    private ListPaymentWithdrawOrderResponse response;

    /**
     * Creates the envelope with a null payload.
     */
    public ListPaymentWithdrawOrdersRestResponse(){

    }

    public ListPaymentWithdrawOrderResponse getResponse() {
        return response;
    }

    public void setResponse(ListPaymentWithdrawOrderResponse response) {
        this.response = response;
    }

}
