/*
 * Sends a ListRegionCommand to "/region/list" and reads the answer as ListRegionRestResponse, the
 * same pair ListChildRequest uses with another path.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.ListRegionRestResponse;

public class ListRequest extends RestRequestBase {

    public ListRequest(Context context, ListRegionCommand cmd) {
        super(context, cmd);

        setApi("/region/list");
        setResponseClazz(ListRegionRestResponse.class);
    }
}
