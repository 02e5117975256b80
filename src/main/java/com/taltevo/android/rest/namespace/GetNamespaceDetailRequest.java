/*
 * Sends a GetNamespaceDetailCommand to "/namespace/getNamespaceDetail" and names
 * GetNamespaceDetailRestResponse as the class its answer is read into, with all other behaviour
 * from RestRequestBase.
 */
package com.taltevo.android.rest.namespace;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;
import com.taltevo.rest.namespace.GetNamespaceDetailRestResponse;

public class GetNamespaceDetailRequest extends RestRequestBase {

    public GetNamespaceDetailRequest(Context context, GetNamespaceDetailCommand cmd) {
        super(context, cmd);

        setApi("/namespace/getNamespaceDetail");
        setResponseClazz(GetNamespaceDetailRestResponse.class);
    }
}
