/*
 * Sends a SetUserInfoCommand to /user/setUserInfo. No response class is set here.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SetUserInfoCommand;

public class SetUserInfoRequest extends RestRequestBase {

    public SetUserInfoRequest(Context context, SetUserInfoCommand cmd) {
        super(context, cmd);

        setApi("/user/setUserInfo");
    }
}
