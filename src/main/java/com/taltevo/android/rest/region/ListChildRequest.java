/*
 * Sends a ListRegionCommand to "/region/listChildren"; it shares command and
 * ListRegionRestResponse with ListRequest and differs only in path.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.ListRegionRestResponse;

public class ListChildRequest extends RestRequestBase {

    public ListChildRequest(Context context, ListRegionCommand cmd) {
        super(context, cmd);

        setApi("/region/listChildren");
        setResponseClazz(ListRegionRestResponse.class);
    }
}
