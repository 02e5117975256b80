/*
 * Sends a revoke member command for a group to the revoke endpoint, reads the reply as a
 * StringRestResponse, and adds no local handling.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RevokeGroupMemberCommand;

public class RevokeMemberRequest extends RestRequestBase {

    public RevokeMemberRequest(Context context, RevokeGroupMemberCommand cmd) {
        super(context, cmd);

        setApi("/group/revokeMember");
        setResponseClazz(StringRestResponse.class);
    }
}
