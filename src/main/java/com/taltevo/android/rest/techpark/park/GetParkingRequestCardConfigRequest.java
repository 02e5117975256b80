/*
 * Sends a GetParkingRequestCardConfigCommand to "/parking/getParkingRequestCardConfig" and names
 * GetParkingRequestCardConfigRestResponse as the class its answer is read into, with all other
 * behaviour from RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingRequestCardConfigCommand;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;

public class GetParkingRequestCardConfigRequest extends RestRequestBase {

    public GetParkingRequestCardConfigRequest(Context context, GetParkingRequestCardConfigCommand cmd) {
        super(context, cmd);

        setApi("/parking/getParkingRequestCardConfig");
        setResponseClazz(GetParkingRequestCardConfigRestResponse.class);
    }
}
