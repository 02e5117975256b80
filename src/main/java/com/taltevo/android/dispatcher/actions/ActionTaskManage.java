/*
 * Parses actionData as JSON into TaskManagerActionData and, when that succeeds, hands it together
 * with actionName to TaskManageChooseCommunityFragment.actionActivity.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.taskmanage.fragment.TaskManageChooseCommunityFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TaskManagerActionData;

import java.util.ArrayList;

/**
 * 该方法
 * 作废待删除
 */
@Deprecated
public class ActionTaskManage extends ActionBase {


    public ActionTaskManage(Activity context, byte actionType, String actionData, String actionName,
                            ArrayList<Access> actions) {
        super(context, actionType, actionData, actionName, actions);
    }

    @Override
    void action() {
        // Data that Utils.isNullString treats as null or empty skips the whole action without any
        // toast.
        if (!Utils.isNullString(actionData)) {
            TaskManagerActionData taskManagerActionData = GsonHelper.fromJson(actionData,
                    TaskManagerActionData.class);
            // A null parse result is also skipped silently, so unparsable JSON gives the user no
            // feedback.
            if (taskManagerActionData != null) {
                TaskManageChooseCommunityFragment.actionActivity(context, actionName, taskManagerActionData);
            }
        }
    }
}
