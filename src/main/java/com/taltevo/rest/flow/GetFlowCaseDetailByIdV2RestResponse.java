/*
 * Wraps a FlowCaseDetailDTOV2 as the payload of a RestResponseBase, with one getter and one setter
 * for it.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class GetFlowCaseDetailByIdV2RestResponse extends RestResponseBase {
    private FlowCaseDetailDTOV2 response;

    public FlowCaseDetailDTOV2 getResponse() {
        return response;
    }

    public void setResponse(FlowCaseDetailDTOV2 response) {
        this.response = response;
    }
}
