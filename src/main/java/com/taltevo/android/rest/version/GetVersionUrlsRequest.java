/*
 * Sends a VersionRequestCommand to /version/getVersionUrls and reads the answer as a
 * GetVersionUrlsRestResponse. Both are fixed in the constructor.
 */
package com.taltevo.android.rest.version;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionRequestCommand;

public class GetVersionUrlsRequest extends RestRequestBase {

    public GetVersionUrlsRequest(Context context, VersionRequestCommand cmd) {
        super(context, cmd);

        setApi("/version/getVersionUrls");
        setResponseClazz(GetVersionUrlsRestResponse.class);
    }
}
