/*
 * Sends a ListRentalOrdersCommand to the list-orders path, with the reply read as
 * ListRentalOrdersRestResponse. The command goes to RestRequestBase; setApi and setResponseClazz
 * fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.ListRentalOrdersCommand;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;

public class ListRentalOrdersRequest extends RestRequestBase {

    public ListRentalOrdersRequest(Context context, ListRentalOrdersCommand cmd) {
        super(context, cmd);

        setApi("/rental/listRentalOrders");
        setResponseClazz(ListRentalOrdersRestResponse.class);
    }
}
