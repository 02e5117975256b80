/*
 * Asks the UI approval endpoint to cancel the approval request tied to a scene by sending a
 * CancelApprovalRequestBySceneCommand. It expects a plain StringRestResponse back and adds no
 * extra handling.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.approval.CancelApprovalRequestBySceneCommand;

public class CancelApprovalRequestBySceneRequest extends RestRequestBase {

	public CancelApprovalRequestBySceneRequest(Context context, CancelApprovalRequestBySceneCommand request) {
		super(context, request);

		setApi("/ui/approval/cancelApprovalRequestByScene");

		setResponseClazz(StringRestResponse.class);
	}
}
