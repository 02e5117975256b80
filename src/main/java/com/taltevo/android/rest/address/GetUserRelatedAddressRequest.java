/*
 * Sends a GetUserRelatedAddressCommand to the ui user api and reads the answer as a
 * UserGetUserRelatedAddressesRestResponse, which names addresses in the plural.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.GetUserRelatedAddressCommand;
import com.taltevo.rest.ui.user.UserGetUserRelatedAddressesRestResponse;

public class GetUserRelatedAddressRequest extends RestRequestBase {

    public GetUserRelatedAddressRequest(Context context, GetUserRelatedAddressCommand cmd) {
        super(context, cmd);

        setApi("/ui/user/getUserRelatedAddresses");
        setResponseClazz(UserGetUserRelatedAddressesRestResponse.class);
    }
}
