/*
 * Sends a ListParkingCarSeriesCommand to "/parking/listParkingCarSeries" and names
 * ListParkingCarSeriesRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingCarSeriesCommand;
import com.taltevo.rest.parking.ListParkingCarSeriesRestResponse;

public class ListParkingCarSeriesRequest extends RestRequestBase {

    public ListParkingCarSeriesRequest(Context context, ListParkingCarSeriesCommand cmd) {
        super(context, cmd);

        setApi("/parking/listParkingCarSeries");
        setResponseClazz(ListParkingCarSeriesRestResponse.class);
    }
}
