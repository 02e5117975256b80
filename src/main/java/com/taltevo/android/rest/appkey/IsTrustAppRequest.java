/*
 * Asks the app key api whether an app is trusted by sending a TrustedAppCommand, and reads the
 * answer as a StringRestResponse, not as a boolean.
 */
package com.taltevo.android.rest.appkey;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.app.TrustedAppCommand;

public class IsTrustAppRequest extends RestRequestBase {

    public IsTrustAppRequest(Context context, TrustedAppCommand cmd) {
        super(context, cmd);

        setApi("/appkey/isTrustedApp");
        setResponseClazz(StringRestResponse.class);
    }
}
