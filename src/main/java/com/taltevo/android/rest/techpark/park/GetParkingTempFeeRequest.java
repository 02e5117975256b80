/*
 * Sends a GetParkingTempFeeCommand to "/parking/getParkingTempFee" and names
 * GetParkingTempFeeRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingTempFeeCommand;
import com.taltevo.rest.parking.GetParkingTempFeeRestResponse;

public class GetParkingTempFeeRequest extends RestRequestBase {

    public GetParkingTempFeeRequest(Context context, GetParkingTempFeeCommand cmd) {
        super(context, cmd);

        setApi("/parking/getParkingTempFee");
        setResponseClazz(GetParkingTempFeeRestResponse.class);
    }
}
