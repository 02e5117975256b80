/*
 * Sends an AddRentalBillCommand to the add-rental-bill path, with the reply read as
 * AddRentalBillRestResponse. RestRequestBase receives the context and command; setApi and
 * setResponseClazz fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalBillCommand;
import com.taltevo.rest.rentalv2.AddRentalBillRestResponse;

public class AddRentalBillRequest extends RestRequestBase {

    public AddRentalBillRequest(Context context, AddRentalBillCommand cmd) {
        super(context, cmd);

        setApi("/rental/addRentalBill");
        setResponseClazz(AddRentalBillRestResponse.class);
    }
}
