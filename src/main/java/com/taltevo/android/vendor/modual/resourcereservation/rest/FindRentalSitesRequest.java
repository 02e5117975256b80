/*
 * Sends a FindRentalSitesCommand to the find-sites path, with the reply read as
 * FindRentalSitesRestResponse. The command goes to RestRequestBase; setApi and setResponseClazz
 * fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;

public class FindRentalSitesRequest extends RestRequestBase {

    public FindRentalSitesRequest(Context context, FindRentalSitesCommand cmd) {
        super(context, cmd);

        setApi("/rental/findRentalSites");
        setResponseClazz(FindRentalSitesRestResponse.class);
    }
}
