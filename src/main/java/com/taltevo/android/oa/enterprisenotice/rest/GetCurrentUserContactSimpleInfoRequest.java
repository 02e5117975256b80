/*
 * Builds the REST request for the current user's short contact information, from the given
 * command.
 */
package com.taltevo.android.oa.enterprisenotice.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.notice.GetCurrentUserContactInfoCommand;
import com.taltevo.rest.notice.GetCurrentUserContactSimpleInfoRestResponse;

/**
 * The endpoint path and the class the reply is parsed into are fixed in the constructor; only the
 * command varies.
 */
public class GetCurrentUserContactSimpleInfoRequest extends RestRequestBase {

    public GetCurrentUserContactSimpleInfoRequest(Context context, GetCurrentUserContactInfoCommand cmd) {
        super(context, cmd);

        setApi("/notice/getCurrentUserContactSimpleInfo");
        setResponseClazz(GetCurrentUserContactSimpleInfoRestResponse.class);
    }
}
