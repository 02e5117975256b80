/*
 * Wraps a ListPunchMonthStatusCommand as a REST call to the listPunchMonthStatus endpoint and
 * reads the reply as PunchListPunchMonthStatusRestResponse; the context and command go unchanged
 * to RestRequestBase.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusCommand;
import com.taltevo.rest.techpark.punch.PunchListPunchMonthStatusRestResponse;

public class ListPunchMonthStatusRequest extends RestRequestBase {

    public ListPunchMonthStatusRequest(Context context, ListPunchMonthStatusCommand cmd) {
        super(context, cmd);

        setApi("/techpark/punch/listPunchMonthStatus");
        setResponseClazz(PunchListPunchMonthStatusRestResponse.class);
    }
}
