/*
 * Sends the same GetRentalBillPayInfoCommand to the V2 pay-info path, with the reply read as
 * GetRentalBillPayInfoV2RestResponse. The command goes to RestRequestBase, and the two setters fix
 * the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoV2RestResponse;

public class GetRentalBillPayInfoV2Request extends RestRequestBase {

    public GetRentalBillPayInfoV2Request(Context context, GetRentalBillPayInfoCommand cmd) {
        super(context, cmd);

        setApi("/rental/getRentalBillPayInfoV2");
        setResponseClazz(GetRentalBillPayInfoV2RestResponse.class);
    }
}
