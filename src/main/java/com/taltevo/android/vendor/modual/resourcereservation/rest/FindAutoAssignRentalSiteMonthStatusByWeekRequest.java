/*
 * Sends a FindRentalSiteStatusCommand to the auto-assign month-by-week status path, with the reply
 * read as FindAutoAssignRentalSiteMonthStatusByWeekRestResponse. The command goes to
 * RestRequestBase, and the two setters fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusByWeekRestResponse;

public class FindAutoAssignRentalSiteMonthStatusByWeekRequest extends RestRequestBase {

    public FindAutoAssignRentalSiteMonthStatusByWeekRequest(Context context, FindRentalSiteStatusCommand cmd) {
        super(context, cmd);

        setApi("/rental/findAutoAssignRentalSiteMonthStatusByWeek");
        setResponseClazz(FindAutoAssignRentalSiteMonthStatusByWeekRestResponse.class);
    }
}
