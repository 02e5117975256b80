/*
 * Carries a ListGeneralApprovalRecordsResponse payload by extending RestResponseBase and adding
 * one response field with its getter and setter.
 */
package com.taltevo.rest.general_approval;

import com.taltevo.rest.RestResponseBase;

public class ListGeneralApprovalRecordsRestResponse  extends RestResponseBase {

    /**
     * Stays null until setResponse is called.
     */
    private ListGeneralApprovalRecordsResponse response;

    public ListGeneralApprovalRecordsResponse getResponse() {
        return response;
    }

    public void setResponse(ListGeneralApprovalRecordsResponse response) {
        this.response = response;
    }
}
