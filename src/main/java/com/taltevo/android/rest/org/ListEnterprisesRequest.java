/*
 * Sends a ListEnterprisesCommand to "/org/listEnterprises" and names ListEnterprisesRestResponse
 * as the class its answer is read into; nothing beyond RestRequestBase's behaviour is added.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListEnterprisesCommand;
import com.taltevo.rest.organization.ListEnterprisesRestResponse;

/**
 * The enterprises of a community, for the user to choose the one to join.
 */
public class ListEnterprisesRequest extends RestRequestBase {

    public ListEnterprisesRequest(Context context, ListEnterprisesCommand cmd) {
        super(context, cmd);

        setApi("/org/listEnterprises");
        setResponseClazz(ListEnterprisesRestResponse.class);
    }
}
