/*
 * Wraps a GetLeasePromotionConfigCommand as a request to the getLeasePromotionConfig entry api,
 * with EntryGetLeasePromotionConfigRestResponse as its response class; the id and callback are
 * left for the caller to set.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryGetLeasePromotionConfigRestResponse;
import com.taltevo.rest.techpark.expansion.GetLeasePromotionConfigCommand;

public class GetLeasePromotionConfigRequest extends RestRequestBase {

    public GetLeasePromotionConfigRequest(Context context, GetLeasePromotionConfigCommand cmd) {
        super(context, cmd);

        setApi("/techpark/entry/getLeasePromotionConfig");
        setResponseClazz(EntryGetLeasePromotionConfigRestResponse.class);
    }
}
