/*
 * Builds the REST request for one enterprise notice's full detail, from the given command.
 */
package com.taltevo.android.oa.enterprisenotice.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.notice.GetEnterpriseNoticeCommand;
import com.taltevo.rest.notice.GetEnterpriseNoticeDetailRestResponse;

/**
 * The endpoint path and the class the reply is parsed into are fixed in the constructor; only the
 * command varies.
 */
public class GetEnterpriseNoticeDetailRequest extends RestRequestBase {

    public GetEnterpriseNoticeDetailRequest(Context context, GetEnterpriseNoticeCommand cmd) {
        super(context, cmd);

        setApi("/notice/getEnterpriseNoticeDetail");
        setResponseClazz(GetEnterpriseNoticeDetailRestResponse.class);
    }
}
