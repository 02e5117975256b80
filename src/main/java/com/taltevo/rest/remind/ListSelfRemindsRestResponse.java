/*
 * Wraps a ListRemindResponse page as the payload of a REST reply extending RestResponseBase.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

public class ListSelfRemindsRestResponse extends RestResponseBase {
    private ListRemindResponse response;

    public ListRemindResponse getResponse() {
        return response;
    }

    public void setResponse(ListRemindResponse response) {
        this.response = response;
    }
}
