/*
 * Sends an InviteToJoinGroupCommand to "/group/inviteToJoin"; no response class is named for the
 * answer here.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.InviteToJoinGroupCommand;

public class InviteToJoinRequest extends RestRequestBase {

    public InviteToJoinRequest(Context context, InviteToJoinGroupCommand cmd) {
        super(context, cmd);

        setApi("/group/inviteToJoin");
    }
}
