/*
 * Sends a GetAppAgreementCommand to "/user/appAgreements" and reads the answer as a
 * StringRestResponse, whose string payload getUrl hands back.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.GetAppAgreementCommand;

/**
 * Asks for the url of the app's agreements page.
 */
public class AppAgreementsRequest extends RestRequestBase {

    public AppAgreementsRequest(Context context, GetAppAgreementCommand cmd) {
        super(context, cmd);

        setApi("/user/appAgreements");
        setResponseClazz(StringRestResponse.class);
    }

    /**
     * The url from the answer; null before it has arrived.
     */
    public String getUrl() {
        StringRestResponse response = (StringRestResponse) getRestResponse();
        // Also null when an answer arrived without a payload, since the payload getter's value is
        // returned unchanged.
        return response == null ? null : response.getResponse();
    }
}
