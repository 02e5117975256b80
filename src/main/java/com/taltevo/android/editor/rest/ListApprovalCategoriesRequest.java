/*
 * Sets up a REST request to the punch listApprovalCategories endpoint, whose response is parsed as
 * PunchListApprovalCategoriesRestResponse.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.PunchListApprovalCategoriesRestResponse;

public class ListApprovalCategoriesRequest extends RestRequestBase {

    public ListApprovalCategoriesRequest(Context context) {
        super(context);

        setApi("/techpark/punch/listApprovalCategories");
        setResponseClazz(PunchListApprovalCategoriesRestResponse.class);
    }
}
