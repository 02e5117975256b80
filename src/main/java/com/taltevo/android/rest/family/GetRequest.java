/*
 * Sends a GetFamilyCommand to "/family/get" and reads the answer as the family package's
 * GetRestResponse, not the group package's class of the same name.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.family.GetFamilyCommand;
import com.taltevo.rest.family.GetRestResponse;

public class GetRequest extends RestRequestBase {

    public GetRequest(Context context, GetFamilyCommand cmd) {
        super(context, cmd);

        setApi("/family/get");
        setResponseClazz(GetRestResponse.class);
    }
}
