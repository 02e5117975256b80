/*
 * Verifies and logs the user on in one call, then records the session, starts the system info
 * service and connects the client controller, in the same order as the plain logon request.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.GetUserSystemInfoService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.rest.user.VerifyAndLogonCommand;
import com.taltevo.rest.user.VerifyAndLogonRestResponse;

public class VerifyAndLogonRequest extends RestRequestBase {
    private VerifyAndLogonCommand cmd;
    private String identifier;
    private String password;

    public VerifyAndLogonRequest(Context context, VerifyAndLogonCommand cmd) {
        super(context, cmd);

        setApi("/user/verifyAndLogon");
        setResponseClazz(VerifyAndLogonRestResponse.class);
        this.cmd = cmd;
    }

    /**
     * Must be called before the result arrives, because onBackgroundResult saves this identifier
     * instead of one read from the command; without the call a null identifier is stored.
     */
    public void cache(String identifier, String password){
        this.identifier = identifier;
        this.password = password;
    }

    @Override
    protected void onBackgroundResult() {
        LogonCommandResponse response = ((VerifyAndLogonRestResponse)getRestResponse()).getResponse();
        LocalPreferences.logonSuccess(getContext(), cmd.getRegionCode(), identifier, response);
        GetUserSystemInfoService.startService(getContext());

        TaltevoApp.getClientController().connect();
    }
}
