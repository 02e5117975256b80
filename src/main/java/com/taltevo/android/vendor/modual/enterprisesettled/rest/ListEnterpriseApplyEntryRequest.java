/*
 * Wraps a ListEnterpriseApplyEntryCommand as a request to the listEnterpriseApplyEntry entry api;
 * it sets no response class of its own.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryCommand;

public class ListEnterpriseApplyEntryRequest extends RestRequestBase {

    public ListEnterpriseApplyEntryRequest(Context context, ListEnterpriseApplyEntryCommand cmd) {
        super(context, cmd);

        setApi("/techpark/entry/listEnterpriseApplyEntry");
    }
}
