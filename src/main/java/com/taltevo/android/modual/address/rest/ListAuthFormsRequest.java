/*
 * A REST request for the api path /ui/user/listAuthForms; any command object goes to the base
 * request, and the answer is read as UserListAuthFormsRestResponse.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserListAuthFormsRestResponse;

public class ListAuthFormsRequest extends RestRequestBase {

    public ListAuthFormsRequest(Context context, Object cmd) {
        super(context, cmd);

        setApi("/ui/user/listAuthForms");
        setResponseClazz(UserListAuthFormsRestResponse.class);
    }
}
