/*
 * Sends a GetParkingCardsCommand to "/parking/getParkingCards" and names
 * GetParkingCardsRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingCardsRestResponse;

public class GetParkingCardsRequest extends RestRequestBase {

    public GetParkingCardsRequest(Context context, GetParkingCardsCommand cmd) {
        super(context, cmd);

        setApi("/parking/getParkingCards");
        setResponseClazz(GetParkingCardsRestResponse.class);
    }
}
