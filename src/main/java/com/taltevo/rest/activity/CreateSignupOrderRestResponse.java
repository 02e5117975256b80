/*
 * Envelope whose CommonOrderDTO payload has a getter but no setter, so this class gives no way to
 * fill it.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;

public class CreateSignupOrderRestResponse extends RestResponseBase {
    private CommonOrderDTO response;

    public CommonOrderDTO getResponse() {
        return response;
    }
}
