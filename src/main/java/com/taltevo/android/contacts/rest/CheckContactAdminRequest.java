/*
 * Request that sends a CheckContactAdminCommand to /ui/user/checkContactAdmin and reads the answer
 * as UserCheckContactAdminRestResponse.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;

public class CheckContactAdminRequest extends RestRequestBase {

    public CheckContactAdminRequest(Context context, CheckContactAdminCommand cmd) {
        super(context, cmd);

        setApi("/ui/user/checkContactAdmin");
        setResponseClazz(UserCheckContactAdminRestResponse.class);
    }
}
