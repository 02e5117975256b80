/*
 * Wraps a ListGeneralApprovalResponse, holding a list of GeneralApprovalDTO entries, as the
 * payload of a RestResponseBase through one getter and one setter.
 */
package com.taltevo.rest.general_approval;

import com.taltevo.rest.RestResponseBase;

public class ListAvailableGeneralApprovalsRestResponse extends RestResponseBase {
    private ListGeneralApprovalResponse response;

    public ListGeneralApprovalResponse getResponse() {
        return response;
    }

    public void setResponse(ListGeneralApprovalResponse response) {
        this.response = response;
    }
}
