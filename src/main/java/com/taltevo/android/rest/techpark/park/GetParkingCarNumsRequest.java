/*
 * Sends a GetParkingCarNumsCommand to "/parking/getParkingCarNums" and names
 * GetParkingCarNumsRestResponse as the class its answer is read into; nothing else is overridden.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingCarNumsCommand;
import com.taltevo.rest.parking.GetParkingCarNumsRestResponse;

public class GetParkingCarNumsRequest extends RestRequestBase {

    public GetParkingCarNumsRequest(Context context, GetParkingCarNumsCommand cmd) {
        super(context, cmd);

        setApi("/parking/getParkingCarNums");
        setResponseClazz(GetParkingCarNumsRestResponse.class);
    }
}
