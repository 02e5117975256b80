/*
 * Binds a BatchSortRemindCommand to the /remind/batchSortReminds API. No response class is set
 * here, unlike the list requests.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.BatchSortRemindCommand;

public class BatchSortRemindsRequest extends RestRequestBase {

    public BatchSortRemindsRequest(Context context, BatchSortRemindCommand cmd) {
        super(context, cmd);

        setApi("/remind/batchSortReminds");
    }
}
