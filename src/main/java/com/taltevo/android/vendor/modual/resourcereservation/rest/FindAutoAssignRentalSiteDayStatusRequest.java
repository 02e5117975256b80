/*
 * Sends a FindRentalSiteStatusCommand to the auto-assign day-status path, with the reply read as
 * FindAutoAssignRentalSiteDayStatusRestResponse. The same command type also serves the week, month
 * and year status requests; only path and reply differ.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusRestResponse;

public class FindAutoAssignRentalSiteDayStatusRequest extends RestRequestBase {

    public FindAutoAssignRentalSiteDayStatusRequest(Context context, FindRentalSiteStatusCommand cmd) {
        super(context, cmd);

        setApi("/rental/findAutoAssignRentalSiteDayStatus");
        setResponseClazz(FindAutoAssignRentalSiteDayStatusRestResponse.class);
    }
}
