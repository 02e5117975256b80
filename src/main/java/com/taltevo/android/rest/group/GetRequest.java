/*
 * Sends a GetGroupCommand to "/group/get" and reads the answer as the group package's
 * GetRestResponse, not the family package's class of the same name.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;

public class GetRequest extends RestRequestBase {

    public GetRequest(Context context, GetGroupCommand cmd) {
        super(context, cmd);

        setApi("/group/get");
        setResponseClazz(GetRestResponse.class);
    }
}
