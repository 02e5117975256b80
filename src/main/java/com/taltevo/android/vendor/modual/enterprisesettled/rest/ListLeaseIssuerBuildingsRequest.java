/*
 * Wraps a ListLeaseIssuerBuildingsCommand as a request to the listLeaseIssuerBuildings entry api;
 * it sets no response class of its own.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerBuildingsCommand;

public class ListLeaseIssuerBuildingsRequest extends RestRequestBase {

    public ListLeaseIssuerBuildingsRequest(Context context, ListLeaseIssuerBuildingsCommand cmd) {
        super(context, cmd);

        setApi("/techpark/entry/listLeaseIssuerBuildings");
    }
}
