package com.taltevo.rest.ui.approval;

import com.taltevo.rest.RestResponseBase;

public class ApprovalListApprovalRequestBySceneRestResponse extends RestResponseBase {
}
