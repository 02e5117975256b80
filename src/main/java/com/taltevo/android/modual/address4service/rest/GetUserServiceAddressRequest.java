/*
 * A request with no command for /openapi/getUserServiceAddress, read as
 * GetUserServiceAddressRestResponse; ServiceInfoListActivity turns its list into the type-1 rows
 * of its address list.
 */
package com.taltevo.android.modual.address4service.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.GetUserServiceAddressRestResponse;

/**
 * The service addresses the user has created.
 */
public class GetUserServiceAddressRequest extends RestRequestBase {

    public GetUserServiceAddressRequest(Context context) {
        super(context);

        setApi("/openapi/getUserServiceAddress");
        setResponseClazz(GetUserServiceAddressRestResponse.class);
    }
}
