/*
 * Wraps a DeleteLeasePromotionCommand as a request to the deleteLeasePromotion entry api; unlike
 * the listing requests it sets no response class.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.DeleteLeasePromotionCommand;

public class DeleteLeasePromotionRequest extends RestRequestBase {

    public DeleteLeasePromotionRequest(Context context, DeleteLeasePromotionCommand cmd) {
        super(context, cmd);

        setApi("/techpark/entry/deleteLeasePromotion");
    }
}
