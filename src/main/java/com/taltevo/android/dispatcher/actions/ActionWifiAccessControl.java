/*
 * Sends a remote door-open command for a hardware id read from actionData. action() validates the
 * parsed data and passes the id to openDoor(). openDoor() shows a progress indicator, sends an
 * AclinkRemoteOpenByHardwareIdCommand through RestRequestManager, and reports the result with a
 * toast. The context must be a BaseFragmentActivity, because it is cast to one for the progress
 * calls.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.access.Access;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.rest.AclinkRemoteOpenByHardwareIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkRemoteOpenByHardwareIdCommand;
import com.taltevo.rest.common.AccessControlActionData;

import java.util.ArrayList;

public class ActionWifiAccessControl extends ActionBase {

    public ActionWifiAccessControl(Activity context, byte actionType, String actionData, String actionName, ArrayList<Access> actions) {
        super(context, actionType, actionData, actionName, actions);
    }

    @Override
    public void action() {
        if(TextUtils.isEmpty(actionData)) {
            ToastManager.showToastShort(context, "数据为空");
        } else {
            AccessControlActionData data = GsonHelper.fromJson(actionData, AccessControlActionData.class);

            // A failed parse and a parsed object with an empty hardware id both lead to the same
            // toast.
            if(data == null || TextUtils.isEmpty(data.getHardwareId())) {
                ToastManager.showToastShort(context, "门禁为空");
            } else {
                openDoor(data.getHardwareId());
            }
        }
    }

    /**
     * This method is public, so it can be called directly with an id. A null or empty id returns
     * at once, without showing progress or sending anything.
     */
    public void openDoor(String hardwareId){
        if(TextUtils.isEmpty(hardwareId)) {
            return;
        }
        ((BaseFragmentActivity) context).showProgress("正在开门");
        //发请求
        AclinkRemoteOpenByHardwareIdCommand cmd = new AclinkRemoteOpenByHardwareIdCommand();
        cmd.setHardwareId(hardwareId);
        AclinkRemoteOpenByHardwareIdRequest request = new AclinkRemoteOpenByHardwareIdRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                // Only when both the request and response objects are present does it show the
                // success toast, hide the progress and return true.
                if(restRequestBase != null&& restResponseBase != null) {
                    ToastManager.showToastShort(context, "开门指令发送成功");
                    ((BaseFragmentActivity) context).hideProgress();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                ((BaseFragmentActivity) context).hideProgress();
                ToastManager.showToastShort(context, "开门请求失败");
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            }
        });
        // Here the Activity is passed as the second addRequest argument, where
        // ActionVehicleRelease passes the action object instead.
        RestRequestManager.addRequest(request.call(), context);
    }
}
