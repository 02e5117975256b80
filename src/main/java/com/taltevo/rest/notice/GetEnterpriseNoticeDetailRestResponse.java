/*
 * Response wrapping one EnterpriseNoticeDTO, including its attachments, in RestResponseBase; null
 * until setResponse is called.
 */
package com.taltevo.rest.notice;

import com.taltevo.rest.RestResponseBase;

public class GetEnterpriseNoticeDetailRestResponse extends RestResponseBase {
    private EnterpriseNoticeDTO response;

    public EnterpriseNoticeDTO getResponse() {
        return response;
    }

    public void setResponse(EnterpriseNoticeDTO response) {
        this.response = response;
    }
}
