/*
 * Envelope with a read-only PreOrderDTO payload, where CreateSignupOrderRestResponse carries a
 * CommonOrderDTO.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PreOrderDTO;

public class CreateSignupOrderV2RestResponse extends RestResponseBase {
    private PreOrderDTO response;

    public PreOrderDTO getResponse() {
        return response;
    }
}
