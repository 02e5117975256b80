/*
 * Sends a CreateClearanceLogCommand to the clearance path that records a log entry; only the path
 * is set, with no response class.
 */
package com.taltevo.android.vendor.modual.vehiclerelease.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.clearance.CreateClearanceLogCommand;

public class CreateClearanceLogRequest extends RestRequestBase {

    public CreateClearanceLogRequest(Context context, CreateClearanceLogCommand cmd) {
        super(context, cmd);

        setApi("/clearance/createClearanceLog");
    }
}
