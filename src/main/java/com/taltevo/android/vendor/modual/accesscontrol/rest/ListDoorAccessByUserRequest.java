/*
 * Request that sends a ListDoorAccessByUserCommand to /aclink/listDoorAccessByUser and names
 * DoorAccessGroupResp as the type the reply is parsed into.
 */
package com.taltevo.android.vendor.modual.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.DoorAccessGroupResp;
import com.taltevo.rest.aclink.ListDoorAccessByUserCommand;

public class ListDoorAccessByUserRequest extends RestRequestBase {

    public ListDoorAccessByUserRequest(Context context, ListDoorAccessByUserCommand cmd) {
        super(context, cmd);

        setApi("/aclink/listDoorAccessByUser");
        setResponseClazz(DoorAccessGroupResp.class);
    }
}
