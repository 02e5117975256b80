/*
 * Sends a ListParkingRechargeRatesCommand to "/parking/listParkingRechargeRates" and names
 * ListParkingRechargeRatesRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingRechargeRatesCommand;
import com.taltevo.rest.parking.ListParkingRechargeRatesRestResponse;

public class ListParkingRechargeRatesRequest extends RestRequestBase {

    public ListParkingRechargeRatesRequest(Context context, ListParkingRechargeRatesCommand cmd) {
        super(context, cmd);

        setApi("/parking/listParkingRechargeRates");
        setResponseClazz(ListParkingRechargeRatesRestResponse.class);
    }
}
