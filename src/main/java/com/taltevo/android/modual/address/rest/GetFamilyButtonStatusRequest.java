/*
 * A REST request whose api path is /ui/user/getFamilyButtonStatus; the command passed in goes to
 * the base request unchanged, and the answer is read as UserGetFamilyButtonStatusRestResponse.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserGetFamilyButtonStatusRestResponse;

public class GetFamilyButtonStatusRequest extends RestRequestBase {

    public GetFamilyButtonStatusRequest(Context context, Object cmd) {
        super(context, cmd);

        setApi("/ui/user/getFamilyButtonStatus");
        setResponseClazz(UserGetFamilyButtonStatusRestResponse.class);
    }
}
