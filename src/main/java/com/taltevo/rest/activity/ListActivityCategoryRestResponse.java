/*
 * Envelope in the activity package whose payload type, ListActivityCategoryReponse, comes from the
 * ui.activity package. The payload is null until set.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.activity.ListActivityCategoryReponse;

public class ListActivityCategoryRestResponse extends RestResponseBase {
    private ListActivityCategoryReponse response;

    public ListActivityCategoryReponse getResponse() {
        return response;
    }

    public void setResponse(ListActivityCategoryReponse response) {
        this.response = response;
    }
}
