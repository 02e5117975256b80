/*
 * Sends a SearchFlowCaseCommand to /flow/searchFlowCases and parses the reply as
 * SearchFlowCasesRestResponse; ApprovalTaskFragment builds one per page, with the page anchor and
 * size.
 */
package com.taltevo.android.oa.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;

/**
 * Request for one page of the flow cases of a module that the user deals with, by search type.
 */
public class SearchFlowCasesRequest extends RestRequestBase {

    public SearchFlowCasesRequest(Context context, SearchFlowCaseCommand command) {
        super(context, command);
        setApi("/flow/searchFlowCases");
        setResponseClazz(SearchFlowCasesRestResponse.class);
    }
}
