/*
 * Sends a FindRentalSiteStatusCommand to the auto-assign month-status path, with the reply read as
 * FindAutoAssignRentalSiteMonthStatusRestResponse. The command goes to RestRequestBase, and the
 * two setters fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusRestResponse;

public class FindAutoAssignRentalSiteMonthStatusRequest extends RestRequestBase {

    public FindAutoAssignRentalSiteMonthStatusRequest(Context context, FindRentalSiteStatusCommand cmd) {
        super(context, cmd);

        setApi("/rental/findAutoAssignRentalSiteMonthStatus");
        setResponseClazz(FindAutoAssignRentalSiteMonthStatusRestResponse.class);
    }
}
