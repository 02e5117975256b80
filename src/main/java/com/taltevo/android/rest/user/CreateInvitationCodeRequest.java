/*
 * Asks the server to create an invitation code from the given command and has the base class parse
 * the reply as CreateInvitationCodeRestResponse; nothing is cached.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.CreateInvitationCodeRestResponse;
import com.taltevo.rest.user.CreateInvitationCommand;

public class CreateInvitationCodeRequest extends RestRequestBase {

    public CreateInvitationCodeRequest(Context context, CreateInvitationCommand cmd) {
        super(context, cmd);

        setApi("/user/createInvitationCode");
        setResponseClazz(CreateInvitationCodeRestResponse.class);
    }
}
