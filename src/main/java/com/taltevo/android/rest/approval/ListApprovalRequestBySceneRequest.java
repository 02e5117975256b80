/*
 * Fetches the approval requests for a scene from the UI approval endpoint by sending a
 * ListApprovalRequestBySceneCommand. The reply is parsed as
 * ApprovalListApprovalRequestBySceneRestResponse, and the class adds no result handling of its
 * own.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.approval.ListApprovalRequestBySceneCommand;
import com.taltevo.rest.ui.approval.ApprovalListApprovalRequestBySceneRestResponse;

public class ListApprovalRequestBySceneRequest extends RestRequestBase {

	public ListApprovalRequestBySceneRequest(Context context, ListApprovalRequestBySceneCommand request) {
		super(context, request);
		
		setApi("/ui/approval/listApprovalRequestByScene");

		setResponseClazz(ApprovalListApprovalRequestBySceneRestResponse.class);
	}
}
