/*
 * Sends a GetCustomRequestTemplateCommand to the user path that returns a custom request template;
 * only the path is set, with no response class.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetCustomRequestTemplateCommand;

public class GetCustomRequestTemplateRequest extends RestRequestBase {

    public GetCustomRequestTemplateRequest(Context context, GetCustomRequestTemplateCommand cmd) {
        super(context, cmd);

        setApi("/user/getCustomRequestTemplate");
    }
}
