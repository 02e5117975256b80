/*
 * Wraps a ListLeaseBuildingsCommand as a request to the listLeaseBuildings entry api, with
 * EntryListLeaseBuildingsRestResponse as its response class, the type ApplySettledFragment casts
 * building answers to.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListLeaseBuildingsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsCommand;

public class ListLeaseBuildingsRequest extends RestRequestBase {

    public ListLeaseBuildingsRequest(Context context, ListLeaseBuildingsCommand cmd) {
        super(context, cmd);

        setApi("/techpark/entry/listLeaseBuildings");
        setResponseClazz(EntryListLeaseBuildingsRestResponse.class);
    }
}
