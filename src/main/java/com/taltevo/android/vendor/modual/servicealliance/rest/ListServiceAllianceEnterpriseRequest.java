/*
 * Requests one page of service alliance enterprises. It names
 * GetServiceAllianceEnterpriseListRestResponse as the reply type, which is the class
 * ServiceAllianceListFragment casts the completed response to, so the two must stay in step.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListRestResponse;

public class ListServiceAllianceEnterpriseRequest extends RestRequestBase {

    public ListServiceAllianceEnterpriseRequest(Context context, GetServiceAllianceEnterpriseListCommand cmd) {
        super(context, cmd);

        setApi("/yellowPage/listServiceAllianceEnterprise");
        setResponseClazz(GetServiceAllianceEnterpriseListRestResponse.class);
    }
}
