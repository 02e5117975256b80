package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GroupRequestCommand;

public class ApproveJoinRequestRequest extends RestRequestBase {

    public ApproveJoinRequestRequest(Context context, GroupRequestCommand cmd) {
        super(context, cmd);

        setApi("/group/approveJoinRequest");
    }
}
