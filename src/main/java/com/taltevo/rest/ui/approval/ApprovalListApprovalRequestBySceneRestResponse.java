/*
 * Extends RestResponseBase with one typed field, response, holding a
 * ListApprovalRequestBySceneResponse; anything else in the response comes from the base class.
 */
package com.taltevo.rest.ui.approval;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.ListApprovalRequestBySceneResponse;

public class ApprovalListApprovalRequestBySceneRestResponse extends RestResponseBase {
    private ListApprovalRequestBySceneResponse response;

    public ListApprovalRequestBySceneResponse getResponse() {
        return response;
    }

    public void setResponse(ListApprovalRequestBySceneResponse response) {
        this.response = response;
    }
}
