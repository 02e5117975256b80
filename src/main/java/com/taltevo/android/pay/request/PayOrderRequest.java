/*
 * Builds the REST request that posts a PayOrderCommand to a caller-given url and reads the answer
 * as a PayOrderRestResponse.
 */
package com.taltevo.android.pay.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.pay.order.PayOrderCommand;
import com.taltevo.rest.pay.controller.PayOrderRestResponse;

/**
 * Commits the signed order to the commit url of the pre-order, a full url on the pay server.
 */
public class PayOrderRequest extends RestRequestBase {

    public PayOrderRequest(Context context, String url, PayOrderCommand cmd) {
        super(context, cmd);

        setApi(url);
        setResponseClazz(PayOrderRestResponse.class);
    }
}
