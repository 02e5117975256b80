/*
 * Sends the same AddRentalBillItemCommand to the V2 item-bill path, with the reply read as
 * AddRentalItemBillV2RestResponse. The command goes to RestRequestBase; setApi and
 * setResponseClazz fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommand;
import com.taltevo.rest.rentalv2.AddRentalItemBillV2RestResponse;

public class AddRentalItemBillV2Request extends RestRequestBase {

    public AddRentalItemBillV2Request(Context context, AddRentalBillItemCommand cmd) {
        super(context, cmd);

        setApi("/rental/addRentalItemBillV2");
        setResponseClazz(AddRentalItemBillV2RestResponse.class);
    }
}
