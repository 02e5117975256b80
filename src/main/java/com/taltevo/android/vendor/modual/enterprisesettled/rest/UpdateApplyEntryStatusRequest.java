/*
 * Wraps an UpdateApplyEntryStatusCommand as a request to the updateApplyEntryStatus entry api; it
 * sets no response class of its own.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.UpdateApplyEntryStatusCommand;

public class UpdateApplyEntryStatusRequest extends RestRequestBase {

    public UpdateApplyEntryStatusRequest(Context context, UpdateApplyEntryStatusCommand cmd) {
        super(context, cmd);

        setApi("/techpark/entry/updateApplyEntryStatus");
    }
}
