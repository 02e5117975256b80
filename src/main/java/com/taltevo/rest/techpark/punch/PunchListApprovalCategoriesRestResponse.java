/*
 * Wraps the approval category list response in the shared REST response base; the payload is null
 * until setResponse is called.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

public class PunchListApprovalCategoriesRestResponse extends RestResponseBase {
    private ListApprovalCategoriesResponse response;

    public ListApprovalCategoriesResponse getResponse() {
        return response;
    }

    public void setResponse(ListApprovalCategoriesResponse response) {
        this.response = response;
    }
}
