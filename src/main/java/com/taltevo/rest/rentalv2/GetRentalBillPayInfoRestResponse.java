/*
 * Carries a CommonOrderDTO from the order package as the RestResponseBase payload. The field is
 * null until setResponse is called.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;

public class GetRentalBillPayInfoRestResponse extends RestResponseBase {

    private CommonOrderDTO response;

    public CommonOrderDTO getResponse() {
        return response;
    }

    public void setResponse(CommonOrderDTO response) {
        this.response = response;
    }
}
