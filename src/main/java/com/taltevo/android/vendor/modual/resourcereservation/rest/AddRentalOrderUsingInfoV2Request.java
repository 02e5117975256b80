/*
 * Sends an AddRentalOrderUsingInfoCommand to the V2 add-order-using-info path, with the reply read
 * as AddRentalOrderUsingInfoV2RestResponse. The command goes to RestRequestBase, and the two
 * setters fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoCommand;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoV2RestResponse;

public class AddRentalOrderUsingInfoV2Request extends RestRequestBase {

    public AddRentalOrderUsingInfoV2Request(Context context, AddRentalOrderUsingInfoCommand cmd) {
        super(context, cmd);

        setApi("/rental/addRentalOrderUsingInfoV2");
        setResponseClazz(AddRentalOrderUsingInfoV2RestResponse.class);
    }
}
