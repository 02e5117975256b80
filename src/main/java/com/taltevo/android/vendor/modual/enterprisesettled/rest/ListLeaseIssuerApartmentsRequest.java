/*
 * Wraps a ListLeaseIssuerApartmentsCommand as a request to the listLeaseIssuerApartments entry
 * api; it sets no response class of its own.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerApartmentsCommand;

public class ListLeaseIssuerApartmentsRequest extends RestRequestBase {

    public ListLeaseIssuerApartmentsRequest(Context context, ListLeaseIssuerApartmentsCommand cmd) {
        super(context, cmd);

        setApi("/techpark/entry/listLeaseIssuerApartments");
    }
}
