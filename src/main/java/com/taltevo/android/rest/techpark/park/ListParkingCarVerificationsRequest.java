/*
 * Sends a ListParkingCarVerificationsCommand to "/parking/listParkingCarVerifications" and names
 * ListParkingCarVerificationsRestResponse as the class its answer is read into, with all other
 * behaviour from RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingCarVerificationsCommand;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;

public class ListParkingCarVerificationsRequest extends RestRequestBase {

    public ListParkingCarVerificationsRequest(Context context, ListParkingCarVerificationsCommand cmd) {
        super(context, cmd);

        setApi("/parking/listParkingCarVerifications");
        setResponseClazz(ListParkingCarVerificationsRestResponse.class);
    }
}
