/*
 * Wraps a SearchFlowCaseResponse as the payload of a RestResponseBase, exposed through one getter
 * and one setter.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class SearchFlowCasesRestResponse extends RestResponseBase {
    private SearchFlowCaseResponse response;

    public SearchFlowCaseResponse getResponse() {
        return response;
    }

    public void setResponse(SearchFlowCaseResponse response) {
        this.response = response;
    }
}
