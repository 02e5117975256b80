/*
 * Sends a RequestCarVerificationCommand to "/parking/requestCarVerification" and names
 * RequestCarVerificationRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.RequestCarVerificationCommand;
import com.taltevo.rest.parking.RequestCarVerificationRestResponse;

public class RequestCarVerificationRequest extends RestRequestBase {

    public RequestCarVerificationRequest(Context context, RequestCarVerificationCommand cmd) {
        super(context, cmd);

        setApi("/parking/requestCarVerification");
        setResponseClazz(RequestCarVerificationRestResponse.class);
    }
}
