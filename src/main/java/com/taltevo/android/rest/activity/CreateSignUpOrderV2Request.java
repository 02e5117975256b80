/*
 * The V2 sign-up order request: a CreateSignupOrderV2Command goes to its own V2 api, and the
 * answer is read as a CreateSignupOrderV2RestResponse.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.CreateSignupOrderV2Command;
import com.taltevo.rest.activity.CreateSignupOrderV2RestResponse;

public class CreateSignUpOrderV2Request extends RestRequestBase {

    public CreateSignUpOrderV2Request(Context context, CreateSignupOrderV2Command cmd) {
        super(context, cmd);

        setApi("/activity/createSignUpOrderV2");
        setResponseClazz(CreateSignupOrderV2RestResponse.class);
    }
}
