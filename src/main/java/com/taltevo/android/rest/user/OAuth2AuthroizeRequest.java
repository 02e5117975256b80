/*
 * Sends an AuthorizationCommand to /oauth2/authorize. The answer is read as a StringRestResponse,
 * a plain string result.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.oauth2.AuthorizationCommand;

public class OAuth2AuthroizeRequest extends RestRequestBase {

    public OAuth2AuthroizeRequest(Context context, AuthorizationCommand cmd) {
        super(context, cmd);

        setApi("/oauth2/authorize");
        setResponseClazz(StringRestResponse.class);
    }
}
