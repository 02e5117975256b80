/*
 * Sends a GetExpiredRechargeInfoCommand to "/parking/getExpiredRechargeInfo" and names
 * GetExpiredRechargeInfoRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetExpiredRechargeInfoCommand;
import com.taltevo.rest.parking.GetExpiredRechargeInfoRestResponse;

public class GetExpiredRechargeInfoRequest extends RestRequestBase {

    public GetExpiredRechargeInfoRequest(Context context, GetExpiredRechargeInfoCommand cmd) {
        super(context, cmd);

        setApi("/parking/getExpiredRechargeInfo");
        setResponseClazz(GetExpiredRechargeInfoRestResponse.class);
    }
}
