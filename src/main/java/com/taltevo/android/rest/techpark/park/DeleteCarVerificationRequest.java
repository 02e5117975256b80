/*
 * Sends a DeleteCarVerificationCommand to "/parking/deleteCarVerification"; no response class is
 * named for the answer here.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.DeleteCarVerificationCommand;

public class DeleteCarVerificationRequest extends RestRequestBase {

    public DeleteCarVerificationRequest(Context context, DeleteCarVerificationCommand cmd) {
        super(context, cmd);

        setApi("/parking/deleteCarVerification");
    }
}
