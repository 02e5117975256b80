/*
 * Requests the categories of a service alliance from the yellow page API. It sets the path and
 * names ListServiceAllianceCategoriesRestResponse as the reply type, so whoever handles the reply
 * must cast it to that class.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;

public class ListServiceAllianceCategoriesRequest extends RestRequestBase {

    public ListServiceAllianceCategoriesRequest(Context context, ListServiceAllianceCategoriesCommand cmd) {
        super(context, cmd);

        setApi("/yellowPage/listServiceAllianceCategories");
        setResponseClazz(ListServiceAllianceCategoriesRestResponse.class);
    }
}
