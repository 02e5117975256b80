/*
 * Sends a FindRentalSiteStatusCommand to the auto-assign year-status path, with the reply read as
 * FindAutoAssignRentalSiteYearStatusRestResponse. The command goes to RestRequestBase, and the two
 * setters fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusRestResponse;

public class FindAutoAssignRentalSiteYearStatusRequest extends RestRequestBase {

    public FindAutoAssignRentalSiteYearStatusRequest(Context context, FindRentalSiteStatusCommand cmd) {
        super(context, cmd);

        setApi("/rental/findAutoAssignRentalSiteYearStatus");
        setResponseClazz(FindAutoAssignRentalSiteYearStatusRestResponse.class);
    }
}
