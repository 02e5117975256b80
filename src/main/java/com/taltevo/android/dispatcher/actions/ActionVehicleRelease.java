/*
 * Asks the server whether the user may use parking clearance before opening
 * VehicleReleaseActivity. action() only starts loadAuthority(). That method builds a
 * CheckAuthorityCommand from the organization and community ids held by EntityHelper and sends it
 * as a CheckAuthorityRequest through RestRequestManager. Its callback then decides whether to open
 * the screen or show a message.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity;
import com.taltevo.android.vendor.modual.vehiclerelease.rest.CheckAuthorityRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.parking.clearance.CheckAuthorityCommand;
import com.taltevo.rest.parking.clearance.CheckAuthorityResponse;
import com.taltevo.rest.parking.clearance.CheckAuthorityRestResponse;

import java.util.ArrayList;

/**
 * 车辆放行
 */
public class ActionVehicleRelease extends ActionBase {


    public ActionVehicleRelease(Activity context, byte actionType, String actionData, String actionName,
                                ArrayList<Access> actions) {
        super(context, actionType, actionData, actionName, actions);
    }

    @Override
    public void action() {
        loadAuthority();
    }

    /**
     * The request is asynchronous, so the outcome is handled only inside the callback; nothing
     * more happens here once the call is queued.
     */
    private void loadAuthority() {
        CheckAuthorityCommand cmd = new CheckAuthorityCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setActionType(ActionType.PARKING_CLEARANCE.getCode());
        CheckAuthorityRequest request = new CheckAuthorityRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                // Becomes true whenever both the request and response objects are non-null,
                // whatever the status turns out to be. It stays false only when one of them is
                // null.
                Boolean isAuthority = false;
                if(restRequestBase != null && restResponseBase != null) {
                    isAuthority = true;
                    // The response is cast to CheckAuthorityRestResponse, so this callback relies
                    // on the request producing that subtype.
                    CheckAuthorityResponse response = ((CheckAuthorityRestResponse) restResponseBase).getResponse();
                    if(response == null) {
                        ToastManager.showToastShort(context, "您没有权限");
                    } else {
                        // A null status defaults to 0, so only an explicit 1 opens
                        // VehicleReleaseActivity. For example, a null status becomes 0 and shows
                        // the server message. If that message is null too, the default
                        // no-permission text is shown.
                        Byte status = 0;
                        if(response.getStatus() != null) {
                            status = response.getStatus();
                        }
                        if(status == 1) {
                            VehicleReleaseActivity.actionActivity(context);
                        } else {
                            String message = response.getMessage() == null ? "您没有权限" : response.getMessage();
                            ToastManager.showToastShort(context, message);
                        }
                    }
                }

                return isAuthority;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            }
        });
        // The action object itself is passed as the second argument to addRequest along with the
        // built call.
        RestRequestManager.addRequest(request.call(), this);
    }
}
