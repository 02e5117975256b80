/*
 * Carries a VerifyApprovalTemplatesResponse payload by extending RestResponseBase and adding one
 * response field with accessors.
 */
package com.taltevo.rest.general_approval;

import com.taltevo.rest.RestResponseBase;

public class VerifyApprovalTemplatesRestResponse extends RestResponseBase {

    /**
     * Stays null until setResponse is called.
     */
    private VerifyApprovalTemplatesResponse response;

    public VerifyApprovalTemplatesResponse getResponse() {
        return response;
    }

    public void setResponse(VerifyApprovalTemplatesResponse response) {
        this.response = response;
    }
}
