/*
 * Request for the hotline list, sent to /hotline/getHotlineList with a GetHotlineListCommand,
 * whose answer is read back as a GetHotlineListRestResponse.
 */
package com.taltevo.android.modual.hotlines.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.hotline.GetHotlineListCommand;
import com.taltevo.rest.hotline.GetHotlineListRestResponse;

public class GetHotlineListRequest extends RestRequestBase {

    public GetHotlineListRequest(Context context, GetHotlineListCommand cmd) {
        super(context, cmd);

        setApi("/hotline/getHotlineList");
        setResponseClazz(GetHotlineListRestResponse.class);
    }
}
