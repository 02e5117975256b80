/*
 * Binds a BatchSortRemindCategoryCommand to the /remind/batchSortRemindCategories API. Unlike the
 * list requests, it sets no response class of its own.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.BatchSortRemindCategoryCommand;

public class BatchSortRemindCategoriesRequest extends RestRequestBase {

    public BatchSortRemindCategoriesRequest(Context context, BatchSortRemindCategoryCommand cmd) {
        super(context, cmd);

        setApi("/remind/batchSortRemindCategories");
    }
}
