/*
 * Takes no command, so only the context goes to the base, and asks "/family/getUserOwningFamilies"
 * for an answer read as GetUserOwningFamiliesRestResponse.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.family.GetUserOwningFamiliesRestResponse;

public class GetUserOwningFamiliesRequest extends RestRequestBase {

    public GetUserOwningFamiliesRequest(Context context) {
        super(context);

        setApi("/family/getUserOwningFamilies");
        setResponseClazz(GetUserOwningFamiliesRestResponse.class);
    }
}
