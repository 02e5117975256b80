/*
 * Wraps an AddRequestCommand as a request to the user API path for adding a custom request; it
 * sets only the path.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.AddRequestCommand;

public class AddCustomRequest extends RestRequestBase {

    public AddCustomRequest(Context context, AddRequestCommand cmd) {
        super(context, cmd);

        setApi("/user/addCustomRequest");
    }
}
