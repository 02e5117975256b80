/*
 * Builds the call that sends a ListUserRelatedEnterprisesCommand to
 * "/enterprise/listUserRelatedEnterprises" and names ListUserRelatedEnterprisesRestResponse as the
 * class its answer is read into, with all other behaviour from RestRequestBase.
 */
package com.taltevo.android.rest.enterprise;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprise.ListUserRelatedEnterprisesCommand;
import com.taltevo.rest.enterprise.ListUserRelatedEnterprisesRestResponse;

public class ListUserRelatedEnterprisesRequest extends RestRequestBase {

    public ListUserRelatedEnterprisesRequest(Context context, ListUserRelatedEnterprisesCommand cmd) {
        super(context, cmd);

        setApi("/enterprise/listUserRelatedEnterprises");
        setResponseClazz(ListUserRelatedEnterprisesRestResponse.class);
    }
}
