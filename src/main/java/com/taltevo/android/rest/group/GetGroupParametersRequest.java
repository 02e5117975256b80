/*
 * Sends a GetGroupParametersCommand to "/group/getGroupParameters" and names
 * GetGroupParametersRestResponse as the class its answer is read into, with no further handling of
 * its own.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupParametersCommand;
import com.taltevo.rest.group.GetGroupParametersRestResponse;

public class GetGroupParametersRequest extends RestRequestBase {

    public GetGroupParametersRequest(Context context, GetGroupParametersCommand cmd) {
        super(context, cmd);

        setApi("/group/getGroupParameters");
        setResponseClazz(GetGroupParametersRestResponse.class);
    }
}
