/*
 * Posts a PostApprovalFormCommand to /general_approval/postApprovalForm; the reply is parsed only
 * as a plain RestResponseBase, so the caller learns of success or error but gets no payload.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.general_approval.PostApprovalFormCommand;

/**
 * Submits a filled-in approval form; the server starts the approval's case.
 */
public class PostApprovalFormRequest extends RestRequestBase {

    public PostApprovalFormRequest(Context context, PostApprovalFormCommand command) {
        super(context, command);
        setApi("/general_approval/postApprovalForm");
        setResponseClazz(RestResponseBase.class);
    }
}
