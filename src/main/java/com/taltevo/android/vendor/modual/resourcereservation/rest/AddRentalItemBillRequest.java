/*
 * Sends an AddRentalBillItemCommand to the add-rental-item-bill path, with the reply read as
 * AddRentalItemBillRestResponse. The command goes to RestRequestBase; setApi and setResponseClazz
 * fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommand;
import com.taltevo.rest.rentalv2.AddRentalItemBillRestResponse;

public class AddRentalItemBillRequest extends RestRequestBase {

    public AddRentalItemBillRequest(Context context, AddRentalBillItemCommand cmd) {
        super(context, cmd);

        setApi("/rental/addRentalItemBill");
        setResponseClazz(AddRentalItemBillRestResponse.class);
    }
}
