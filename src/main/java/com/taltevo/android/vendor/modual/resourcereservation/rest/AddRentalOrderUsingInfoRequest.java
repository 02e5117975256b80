/*
 * Sends an AddRentalOrderUsingInfoCommand to the add-order-using-info path, with the reply read as
 * AddRentalOrderUsingInfoRestResponse. The command goes to RestRequestBase, and the two setters
 * fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoCommand;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoRestResponse;

public class AddRentalOrderUsingInfoRequest extends RestRequestBase {

    public AddRentalOrderUsingInfoRequest(Context context, AddRentalOrderUsingInfoCommand cmd) {
        super(context, cmd);

        setApi("/rental/addRentalOrderUsingInfo");
        setResponseClazz(AddRentalOrderUsingInfoRestResponse.class);
    }
}
