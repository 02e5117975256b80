/*
 * Wraps a PayOrderCommandResponse from the pay order package as the payload of a REST reply built
 * on RestResponseBase.
 */
package com.taltevo.rest.pay.controller;

import com.taltevo.pay.order.PayOrderCommandResponse;
import com.taltevo.rest.RestResponseBase;

public class PayOrderRestResponse extends RestResponseBase {
    private PayOrderCommandResponse response;

    public PayOrderCommandResponse getResponse() {
        return response;
    }

    public void setResponse(PayOrderCommandResponse response) {
        this.response = response;
    }
}
