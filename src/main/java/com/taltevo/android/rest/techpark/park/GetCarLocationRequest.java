/*
 * Sends a GetCarLocationCommand to "/parking/getCarLocation" and names GetCarLocationRestResponse
 * as the class its answer is read into, with no handling of its own.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetCarLocationCommand;
import com.taltevo.rest.parking.GetCarLocationRestResponse;

public class GetCarLocationRequest extends RestRequestBase {

    public GetCarLocationRequest(Context context, GetCarLocationCommand cmd) {
        super(context, cmd);

        setApi("/parking/getCarLocation");
        setResponseClazz(GetCarLocationRestResponse.class);
    }
}
