/*
 * Reads actionData as JSON into OpenDoorActionData and answers only with a toast; no door request
 * is sent from here. A failed parse shows nothing at all.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.OpenDoorActionData;

import java.util.ArrayList;

/**
 * 该方法
 * 作废待删除
 */
@Deprecated
public class ActionUnlock extends ActionBase {

    public ActionUnlock(Activity context, byte actionType, String actionData, String actionName, ArrayList<Access> actions) {
        super(context, actionType, actionData, actionName, actions);
    }

    @Override
    void action() {
        OpenDoorActionData openDoorActionData = GsonHelper.fromJson(actionData, OpenDoorActionData.class);
        if(openDoorActionData != null) {
            // The null check has to come first, because comparing a null wrapper with 1 would
            // unbox it and throw a NullPointerException. A value of 1 gets a fixed English message
            // through ToastManager.toast. Any other value, null included, gets the unsupported
            // string resource as a short toast.
            if(openDoorActionData.getVender() != null
                    && openDoorActionData.getVender() == 1) {
                ToastManager.toast(context, "Unsupport at the moment.");
            } else {
                ToastManager.showToastShort(context, context.getString(R.string.unsupport));
            }
        }
    }
}
