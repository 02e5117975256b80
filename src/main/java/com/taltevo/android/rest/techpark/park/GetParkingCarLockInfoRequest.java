/*
 * Sends a GetParkingCarLockInfoCommand to "/parking/getParkingCarLockInfo" and names
 * GetParkingCarLockInfoRestResponse as the class its answer is read into, with no handling of its
 * own.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoRestResponse;

public class GetParkingCarLockInfoRequest extends RestRequestBase {

    public GetParkingCarLockInfoRequest(Context context, GetParkingCarLockInfoCommand cmd) {
        super(context, cmd);

        setApi("/parking/getParkingCarLockInfo");
        setResponseClazz(GetParkingCarLockInfoRestResponse.class);
    }
}
