/*
 * Sends a FindRentalSiteItemsAndAttachmentsCommand to the site items-and-attachments path, with
 * the reply read as FindRentalSiteItemsAndAttachmentsRestResponse. The command goes to
 * RestRequestBase; setApi and setResponseClazz fix the path and the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsRestResponse;

public class FindRentalSiteItemsAndAttachmentsRequest extends RestRequestBase {

    public FindRentalSiteItemsAndAttachmentsRequest(Context context, FindRentalSiteItemsAndAttachmentsCommand cmd) {
        super(context, cmd);

        setApi("/rental/findRentalSiteItemsAndAttachments");
        setResponseClazz(FindRentalSiteItemsAndAttachmentsRestResponse.class);
    }
}
