/*
 * Sends a ClaimAddressCommand to the claim api but reads the answer as the V2 response,
 * ClaimAddressV2RestResponse.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ClaimAddressCommand;
import com.taltevo.rest.address.ClaimAddressV2RestResponse;

public class ClaimAddressRequest extends RestRequestBase {

    public ClaimAddressRequest(Context context, ClaimAddressCommand cmd) {
        super(context, cmd);

        setApi("/address/claimAddress");
        setResponseClazz(ClaimAddressV2RestResponse.class);
    }
}
