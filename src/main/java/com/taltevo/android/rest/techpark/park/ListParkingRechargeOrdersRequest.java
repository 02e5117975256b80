/*
 * Sends a ListParkingRechargeOrdersCommand to "/parking/listParkingRechargeOrders" and names
 * ListParkingRechargeOrdersRestResponse as the class its answer is read into, with all other
 * behaviour from RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingRechargeOrdersCommand;
import com.taltevo.rest.parking.ListParkingRechargeOrdersRestResponse;

public class ListParkingRechargeOrdersRequest extends RestRequestBase {

    public ListParkingRechargeOrdersRequest(Context context, ListParkingRechargeOrdersCommand cmd) {
        super(context, cmd);

        setApi("/parking/listParkingRechargeOrders");
        setResponseClazz(ListParkingRechargeOrdersRestResponse.class);
    }
}
