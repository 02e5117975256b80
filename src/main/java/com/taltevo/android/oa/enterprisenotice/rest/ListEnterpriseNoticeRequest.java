/*
 * Builds the REST request behind each page of the notice list; the command carries the
 * organization, page anchor and page size.
 */
package com.taltevo.android.oa.enterprisenotice.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.notice.ListEnterpriseNoticeCommand;
import com.taltevo.rest.notice.ListEnterpriseNoticeRestResponse;

/**
 * Request for one page of the notices of an organization that the user may read, newest first.
 */
public class ListEnterpriseNoticeRequest extends RestRequestBase {

    public ListEnterpriseNoticeRequest(Context context, ListEnterpriseNoticeCommand cmd) {
        super(context, cmd);

        // A reply to this endpoint is parsed as ListEnterpriseNoticeRestResponse, which the list
        // adapter casts to when it adds a page.
        setApi("/notice/listEnterpriseNotices");
        setResponseClazz(ListEnterpriseNoticeRestResponse.class);
    }
}
