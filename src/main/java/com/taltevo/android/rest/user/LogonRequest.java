/*
 * Logs a user on: constructing the request clears stored login data even before it is sent. On
 * result, the session is saved, the system info service is started and the client controller
 * connects.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.GetUserSystemInfoService;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.user.LogonRestResponse;

public class LogonRequest extends RestRequestBase {
    /**
     * Kept so that the region code and user identifier from the command are stored together with
     * the logon response.
     */
    private LogonCommand cmd;

    public LogonRequest(Context context, LogonCommand cmd) {
        super(context, cmd);

        setApi("/user/logon");
        setResponseClazz(LogonRestResponse.class);

        //清空上次登陆信息
        LocalPreferences.offLine(context);
        this.cmd = cmd;
    }

    @Override
    protected void onBackgroundResult() {
        LocalPreferences.logonSuccess(getContext(), cmd.getRegionCode(), cmd.getUserIdentifier(), ((LogonRestResponse)getRestResponse()).getResponse());
        GetUserSystemInfoService.startService(getContext());

        TaltevoApp.getClientController().connect();
    }
}
