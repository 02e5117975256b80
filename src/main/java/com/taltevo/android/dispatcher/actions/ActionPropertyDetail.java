/*
 * An action handler whose action() ignores actionData and only shows a short toast with fixed text
 * on the given Activity, without opening any screen.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.volley.vendor.tools.ToastManager;

import java.util.ArrayList;

/**
 * 该方法
 * 作废待删除
 */
@Deprecated
public class ActionPropertyDetail extends ActionBase {

    public ActionPropertyDetail(Activity context, byte actionType, String actionData, String actionName, ArrayList<Access> actions) {
        super(context, actionType, actionData, actionName, actions);
    }

    @Override
    void action() {
        ToastManager.showToastShort(context, "TODO:物业详情");
    }
}
