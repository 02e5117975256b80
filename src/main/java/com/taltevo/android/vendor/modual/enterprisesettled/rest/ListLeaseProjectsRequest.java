/*
 * Wraps a ListLeaseProjectsCommand as a request to the listLeaseProjects entry api, with
 * EntryListLeaseProjectsRestResponse as its response class; the id and callback are left for the
 * caller to set.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseProjectsCommand;

public class ListLeaseProjectsRequest extends RestRequestBase {

    public ListLeaseProjectsRequest(Context context, ListLeaseProjectsCommand cmd) {
        super(context, cmd);

        setApi("/techpark/entry/listLeaseProjects");
        setResponseClazz(EntryListLeaseProjectsRestResponse.class);
    }
}
