/*
 * Sends the same CreateParkingRechargeOrderCommand type as the first order request, but to
 * "/parking/createParkingRechargeOrderV2", reading the answer as
 * CreateParkingRechargeOrderV2RestResponse.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.CreateParkingRechargeOrderCommand;
import com.taltevo.rest.parking.CreateParkingRechargeOrderV2RestResponse;

public class CreateParkingRechargeOrderV2Request extends RestRequestBase {

    public CreateParkingRechargeOrderV2Request(Context context, CreateParkingRechargeOrderCommand cmd) {
        super(context, cmd);

        setApi("/parking/createParkingRechargeOrderV2");
        setResponseClazz(CreateParkingRechargeOrderV2RestResponse.class);
    }
}
