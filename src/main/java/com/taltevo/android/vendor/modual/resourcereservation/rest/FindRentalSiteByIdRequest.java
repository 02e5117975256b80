/*
 * Sends a FindRentalSiteByIdCommand to the find-site-by-id path, with the reply read as
 * FindRentalSiteByIdRestResponse. The command goes to RestRequestBase; setApi and setResponseClazz
 * fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdRestResponse;

public class FindRentalSiteByIdRequest extends RestRequestBase {

    public FindRentalSiteByIdRequest(Context context, FindRentalSiteByIdCommand cmd) {
        super(context, cmd);

        setApi("/rental/findRentalSiteById");
        setResponseClazz(FindRentalSiteByIdRestResponse.class);
    }
}
