/*
 * Binds a GetRemindCategoryCommand to the /remind/listRemindCategories API. The reply is parsed as
 * ListRemindCategoriesRestResponse, which callbacks cast the generic response to.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetRemindCategoryCommand;
import com.taltevo.rest.remind.ListRemindCategoriesRestResponse;

/**
 * The remind categories of the user in the enterprise (the command's ownerId).
 */
public class ListRemindCategoriesRequest extends RestRequestBase {

    public ListRemindCategoriesRequest(Context context, GetRemindCategoryCommand cmd) {
        super(context, cmd);
        setApi("/remind/listRemindCategories");
        setResponseClazz(ListRemindCategoriesRestResponse.class);
    }
}
