/*
 * Wraps a QueryOrderPaymentStatusCommandResponse as the payload of a REST reply; the status
 * details live in that type, while RestResponseBase supplies the common envelope.
 */
package com.taltevo.rest.pay.controller;

import com.taltevo.pay.order.QueryOrderPaymentStatusCommandResponse;
import com.taltevo.rest.RestResponseBase;

public class QueryOrderPaymentStatusRestResponse extends RestResponseBase {
    private QueryOrderPaymentStatusCommandResponse response;

    public QueryOrderPaymentStatusCommandResponse getResponse() {
        return response;
    }

    public void setResponse(QueryOrderPaymentStatusCommandResponse response) {
        this.response = response;
    }
}
