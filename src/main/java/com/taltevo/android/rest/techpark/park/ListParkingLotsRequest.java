/*
 * Sends a ListParkingLotsCommand to "/parking/listParkingLots" and names
 * ListParkingLotsRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingLotsCommand;
import com.taltevo.rest.parking.ListParkingLotsRestResponse;

public class ListParkingLotsRequest extends RestRequestBase {

    public ListParkingLotsRequest(Context context, ListParkingLotsCommand cmd) {
        super(context, cmd);

        setApi("/parking/listParkingLots");
        setResponseClazz(ListParkingLotsRestResponse.class);
    }
}
