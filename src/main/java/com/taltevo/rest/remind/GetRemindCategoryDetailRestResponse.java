/*
 * Wraps a single RemindCategoryDTO as the payload of a REST reply extending RestResponseBase.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

public class GetRemindCategoryDetailRestResponse extends RestResponseBase {
    private RemindCategoryDTO response;

    public RemindCategoryDTO getResponse() {
        return response;
    }

    public void setResponse(RemindCategoryDTO response) {
        this.response = response;
    }
}
