/*
 * Sends a GetRechargeOrderResultCommand to "/parking/getRechargeOrderResult" and names
 * GetRechargeOrderResultRestResponse as the class its answer is read into, with all other
 * behaviour from RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetRechargeOrderResultCommand;
import com.taltevo.rest.parking.GetRechargeOrderResultRestResponse;

public class GetRechargeOrderResultRequest extends RestRequestBase {

    public GetRechargeOrderResultRequest(Context context, GetRechargeOrderResultCommand cmd) {
        super(context, cmd);

        setApi("/parking/getRechargeOrderResult");
        setResponseClazz(GetRechargeOrderResultRestResponse.class);
    }
}
