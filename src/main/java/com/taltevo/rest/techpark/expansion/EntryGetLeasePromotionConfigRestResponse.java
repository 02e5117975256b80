/*
 * Wraps the lease promotion configuration in the shared REST response base, with the configuration
 * as its response payload.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryGetLeasePromotionConfigRestResponse extends RestResponseBase {
    private LeasePromotionConfigDTO response;

    public LeasePromotionConfigDTO getResponse() {
        return response;
    }

    public void setResponse(LeasePromotionConfigDTO response) {
        this.response = response;
    }
}
