/*
 * Builds the REST request that sends a GetRemindCategoryCommand to the
 * /remind/getRemindCategoryDetail endpoint, declaring GetRemindCategoryDetailRestResponse as the
 * class its reply maps to.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetRemindCategoryCommand;
import com.taltevo.rest.remind.GetRemindCategoryDetailRestResponse;

public class GetRemindCategoryDetailRequest extends RestRequestBase {

    public GetRemindCategoryDetailRequest(Context context, GetRemindCategoryCommand cmd) {
        super(context, cmd);
        setApi("/remind/getRemindCategoryDetail");
        setResponseClazz(GetRemindCategoryDetailRestResponse.class);
    }
}
