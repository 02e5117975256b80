/*
 * Wraps one RemindDTO as the payload of a REST reply built on RestResponseBase.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

public class GetRemindDetailRestResponse extends RestResponseBase {
    private RemindDTO response;

    public RemindDTO getResponse() {
        return response;
    }

    public void setResponse(RemindDTO response) {
        this.response = response;
    }
}
