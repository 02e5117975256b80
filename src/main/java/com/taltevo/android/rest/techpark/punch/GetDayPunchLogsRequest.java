/*
 * Sends a GetDayPunchLogsCommand to "/techpark/punch/getDayPunchLogs" and names
 * PunchGetDayPunchLogsRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.techpark.punch;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.GetDayPunchLogsCommand;
import com.taltevo.rest.techpark.punch.PunchGetDayPunchLogsRestResponse;

public class GetDayPunchLogsRequest extends RestRequestBase {

    public GetDayPunchLogsRequest(Context context, GetDayPunchLogsCommand cmd) {
        super(context, cmd);

        setApi("/techpark/punch/getDayPunchLogs");
        setResponseClazz(PunchGetDayPunchLogsRestResponse.class);
    }
}
