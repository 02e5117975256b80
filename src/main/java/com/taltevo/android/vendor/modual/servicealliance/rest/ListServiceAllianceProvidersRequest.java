/*
 * Sends a ListServiceAllianceProvidersCommand to the yellow page path listing service alliance
 * providers; only the path is set, with no response class.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceProvidersCommand;

public class ListServiceAllianceProvidersRequest extends RestRequestBase {

    public ListServiceAllianceProvidersRequest(Context context, ListServiceAllianceProvidersCommand cmd) {
        super(context, cmd);

        setApi("/yellowPage/listServiceAllianceProviders");
    }
}
