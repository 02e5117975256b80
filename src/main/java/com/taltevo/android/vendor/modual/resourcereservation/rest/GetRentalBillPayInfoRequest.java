/*
 * Sends a GetRentalBillPayInfoCommand to the get-pay-info path, with the reply read as
 * GetRentalBillPayInfoRestResponse. The command goes to RestRequestBase; setApi and
 * setResponseClazz fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoRestResponse;

public class GetRentalBillPayInfoRequest extends RestRequestBase {

    public GetRentalBillPayInfoRequest(Context context, GetRentalBillPayInfoCommand cmd) {
        super(context, cmd);

        setApi("/rental/getRentalBillPayInfo");
        setResponseClazz(GetRentalBillPayInfoRestResponse.class);
    }
}
