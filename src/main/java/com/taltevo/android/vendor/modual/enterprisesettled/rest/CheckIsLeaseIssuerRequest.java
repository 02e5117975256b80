/*
 * Wraps a CheckIsLeaseIssuerCommand as a request to the checkIsLeaseIssuer entry api, with
 * EntryCheckIsLeaseIssuerRestResponse as its response class; the id and callback are left for the
 * caller to set.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.CheckIsLeaseIssuerCommand;
import com.taltevo.rest.techpark.expansion.EntryCheckIsLeaseIssuerRestResponse;

public class CheckIsLeaseIssuerRequest extends RestRequestBase {

    public CheckIsLeaseIssuerRequest(Context context, CheckIsLeaseIssuerCommand cmd) {
        super(context, cmd);

        setApi("/techpark/entry/checkIsLeaseIssuer");
        setResponseClazz(EntryCheckIsLeaseIssuerRestResponse.class);
    }
}
