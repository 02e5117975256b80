/*
 * Sends a RequestParkingCardCommand to "/parking/requestParkingCard" and names
 * RequestParkingCardRestResponse as the class its answer is read into, with all other behaviour
 * from RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.RequestParkingCardCommand;
import com.taltevo.rest.parking.RequestParkingCardRestResponse;

public class RequestParkingCardRequest extends RestRequestBase {

    public RequestParkingCardRequest(Context context, RequestParkingCardCommand cmd) {
        super(context, cmd);

        setApi("/parking/requestParkingCard");
        setResponseClazz(RequestParkingCardRestResponse.class);
    }
}
