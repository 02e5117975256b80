/*
 * Response whose payload is one ExtraAllianceEventDTO, read through getResponse. Everything else
 * comes from RestResponseBase.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

public class GetExtraAllianceEventRestResponse extends RestResponseBase {
    private ExtraAllianceEventDTO response;

    public ExtraAllianceEventDTO getResponse() {
        return response;
    }
}
