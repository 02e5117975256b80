/*
 * Sends a PunchClockCommand to the punchClock endpoint and reads the reply as
 * PunchClockRestResponse; the punch status views build it in getRequest once the command is filled
 * in.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.rest.techpark.punch.PunchClockRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.PunchClockCommand;

/**
 * Request for one punch of the clock, with the Wi-Fi or the place it is taken at.
 */
public class PunchClockRequest extends RestRequestBase {

    public PunchClockRequest(Context context, PunchClockCommand cmd) {
        super(context, cmd);

        setApi("/techpark/punch/punchClock");
        setResponseClazz(PunchClockRestResponse.class);
    }
}
