/*
 * Launches the shared request screen for a group invitation and supplies its hint text.
 * actionActivity works on a copy of the given bundle, or a new one when it is null, and keeps any
 * "displayName" the caller set, adding the default title otherwise. It then launches through
 * FragmentLaunch.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;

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
        return "您被邀请加入群组。";
    }
}
