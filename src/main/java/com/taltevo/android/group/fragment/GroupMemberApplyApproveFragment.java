/*
 * Launches the shared request screen for a join application and supplies its hint text.
 * actionActivity copies the caller's bundle, or a new one when it is null, and fills in the
 * default "displayName" title only if none is present. FragmentLaunch then opens this class by
 * name.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;

/**
 * Opened by the message that someone asks to join a group that the user manages.
 */
public class GroupMemberApplyApproveFragment extends GroupRequestHandleFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        if (!args.containsKey("displayName")) {
            args.putString("displayName", "申请加入群组");
        }
        FragmentLaunch.launch(context, GroupMemberApplyApproveFragment.class.getName(), args);
    }

    @Override
    protected String getHint() {
        return "有成员申请加入群组。";
    }
}
