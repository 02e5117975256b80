/*
 * Sends a ListBuildingForRentCommand to "/techpark/entry/listForRents" and names
 * EntryListForRentsRestResponse as the class its answer is read into; nothing else is overridden.
 */
package com.taltevo.android.rest.techpark.entry;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListForRentsRestResponse;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;

public class ListForRentsRequest extends RestRequestBase {

    public ListForRentsRequest(Context context, ListBuildingForRentCommand cmd) {
        super(context, cmd);

        setApi("/techpark/entry/listForRents");
        setResponseClazz(EntryListForRentsRestResponse.class);
    }
}
