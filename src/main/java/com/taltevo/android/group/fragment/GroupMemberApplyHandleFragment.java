package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.group.AcceptJoinInvitationRequest;
import com.taltevo.android.rest.group.RejectJoinInvitationRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GroupRequestCommand;

/**
 * Opened by the message that the user is invited to join a group.
 */
public class GroupMemberApplyHandleFragment extends GroupRequestHandleFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        if (!args.containsKey("displayName")) {
            args.putString("displayName", "加入群组邀请");
        }
        FragmentLaunch.launch(context, GroupMemberApplyHandleFragment.class.getName(), args);
    }

    @Override
    protected String getHint() {
        return "您被邀请加入群组，是否接受？";
    }

    @Override
    protected RestRequestBase newRequest(boolean agree, GroupRequestCommand cmd) {
        return agree ? new AcceptJoinInvitationRequest(getContext(), cmd) : new RejectJoinInvitationRequest(getContext(), cmd);
    }
}
