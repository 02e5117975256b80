/*
 * Sends a FindRentalSiteStatusCommand to the site month-status path, with the reply read as
 * FindRentalSiteMonthStatusRestResponse. The command goes to RestRequestBase, and the two setters
 * fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusRestResponse;

public class FindRentalSiteMonthStatusRequest extends RestRequestBase {

    public FindRentalSiteMonthStatusRequest(Context context, FindRentalSiteStatusCommand cmd) {
        super(context, cmd);

        setApi("/rental/findRentalSiteMonthStatus");
        setResponseClazz(FindRentalSiteMonthStatusRestResponse.class);
    }
}
