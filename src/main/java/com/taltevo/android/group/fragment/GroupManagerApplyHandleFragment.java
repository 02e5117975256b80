/*
 * Launches the shared request screen for an admin application and supplies its hint text.
 * actionActivity copies the given bundle, or starts a new one when it is null, so the caller's
 * bundle is left untouched. It adds a default "displayName" title only when the caller gave none,
 * then passes the copy to FragmentLaunch.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;

/**
 * Opened by the message that a member asks to become an admin of a group that the user manages.
 */
public class GroupManagerApplyHandleFragment extends GroupRequestHandleFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        if (!args.containsKey("displayName")) {
            args.putString("displayName", "申请成为管理员");
        }
        FragmentLaunch.launch(context, GroupManagerApplyHandleFragment.class.getName(), args);
    }

    @Override
    protected String getHint() {
        return "有成员申请成为群组管理员。";
    }
}
