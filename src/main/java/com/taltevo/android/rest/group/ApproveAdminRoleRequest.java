package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GroupRequestCommand;

public class ApproveAdminRoleRequest extends RestRequestBase {

    public ApproveAdminRoleRequest(Context context, GroupRequestCommand cmd) {
        super(context, cmd);

        setApi("/group/approveAdminRole");
    }
}
