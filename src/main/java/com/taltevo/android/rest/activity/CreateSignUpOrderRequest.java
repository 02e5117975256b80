/*
 * Binds a CreateSignupOrderCommand to the sign-up order api and reads its answer as a
 * CreateSignupOrderRestResponse, with no result handling of its own.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.CreateSignupOrderCommand;
import com.taltevo.rest.activity.CreateSignupOrderRestResponse;

public class CreateSignUpOrderRequest extends RestRequestBase {

    public CreateSignUpOrderRequest(Context context, CreateSignupOrderCommand cmd) {
        super(context, cmd);

        setApi("/activity/createSignUpOrder");
        setResponseClazz(CreateSignupOrderRestResponse.class);
    }
}
