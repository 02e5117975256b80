/*
 * Builds the REST request for the listAvailableGeneralApprovals endpoint from a
 * ListGeneralApprovalCommand, and parses its reply as a ListAvailableGeneralApprovalsRestResponse;
 * the base class is left to send it.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.general_approval.ListAvailableGeneralApprovalsRestResponse;
import com.taltevo.rest.general_approval.ListGeneralApprovalCommand;

public class ListAvailableGeneralApprovalsRequst extends RestRequestBase{
    public ListAvailableGeneralApprovalsRequst(Context context, ListGeneralApprovalCommand command) {
        super(context, command);
        setApi("/general_approval/listAvailableGeneralApprovals");
        setResponseClazz(ListAvailableGeneralApprovalsRestResponse.class);
    }
}
