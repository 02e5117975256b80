/*
 * Builds the call that fetches an approval's form: the command goes to
 * /general_approval/getTemplateByApprovalId and the reply is parsed as
 * GetTemplateByApprovalIdRestResponse.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.general_approval.GetTemplateByApprovalIdCommand;
import com.taltevo.rest.general_approval.GetTemplateByApprovalIdRestResponse;

/**
 * Request for the form of an approval, to fill in.
 */
public class GetTemplateByApprovalIdRequest extends RestRequestBase {

    public GetTemplateByApprovalIdRequest(Context context, GetTemplateByApprovalIdCommand command) {
        super(context, command);
        setApi("/general_approval/getTemplateByApprovalId");
        setResponseClazz(GetTemplateByApprovalIdRestResponse.class);
    }
}
