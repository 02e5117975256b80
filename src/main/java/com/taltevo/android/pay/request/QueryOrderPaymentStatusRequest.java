/*
 * Builds the REST request that posts a QueryOrderPaymentStatusCommand to a caller-given url and
 * reads the reply as a QueryOrderPaymentStatusRestResponse, which holds the order's payment state.
 */
package com.taltevo.android.pay.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.pay.order.QueryOrderPaymentStatusCommand;
import com.taltevo.rest.pay.controller.QueryOrderPaymentStatusRestResponse;

/**
 * Asks the order-info url of the chosen pay method, a full url on the pay server, whether the
 * order is paid.
 */
public class QueryOrderPaymentStatusRequest extends RestRequestBase {

    public QueryOrderPaymentStatusRequest(Context context, String url, QueryOrderPaymentStatusCommand cmd) {
        super(context, cmd);

        setApi(url);
        setResponseClazz(QueryOrderPaymentStatusRestResponse.class);
    }
}
