/*
 * Holds only a launcher: actionActivity packs the display name and the action data into a bundle
 * and has FragmentLaunch open this fragment class by name with it.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TaskManagerActionData;

/**
 * 任务管理: the community to manage tasks in, chosen first; titled with the launch pad item.
 */
public class TaskManageChooseCommunityFragment extends BaseFragment {

    public static void actionActivity(Context context, String actionName, TaskManagerActionData actionData) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", actionName);
        // The action data travels as a JSON string under "actionData", so whatever reads it has to
        // parse it back into TaskManagerActionData.
        bundle.putString("actionData", GsonHelper.toJson(actionData));
        FragmentLaunch.launch(context, TaskManageChooseCommunityFragment.class.getName(), bundle);
    }
}
