/*
 * Response wrapping a ListEnterpriseNoticeResponse page in RestResponseBase; the page is null
 * until setResponse is called.
 */
package com.taltevo.rest.notice;

import com.taltevo.rest.RestResponseBase;

public class ListEnterpriseNoticeRestResponse extends RestResponseBase {
    private ListEnterpriseNoticeResponse response;

    public ListEnterpriseNoticeResponse getResponse() {
        return response;
    }

    public void setResponse(ListEnterpriseNoticeResponse response) {
        this.response = response;
    }
}
