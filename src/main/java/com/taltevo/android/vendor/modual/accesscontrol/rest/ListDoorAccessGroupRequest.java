/*
 * Request that sends a ListDoorAccessGroupCommand to /aclink/listDoorAccessGroup and names
 * ListDoorAccessGroupRestResponse as the type the reply is parsed into.
 */
package com.taltevo.android.vendor.modual.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAccessGroupCommand;
import com.taltevo.rest.aclink.ListDoorAccessGroupRestResponse;

public class ListDoorAccessGroupRequest extends RestRequestBase {

    public ListDoorAccessGroupRequest(Context context, ListDoorAccessGroupCommand cmd) {
        super(context, cmd);

        setApi("/aclink/listDoorAccessGroup");
        setResponseClazz(ListDoorAccessGroupRestResponse.class);
    }
}
