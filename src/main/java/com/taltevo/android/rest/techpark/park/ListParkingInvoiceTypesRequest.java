/*
 * Sends a ListParkingInvoiceTypesCommand to "/parking/listParkingInvoiceTypes" and names
 * ListParkingInvoiceTypesRestResponse as the class its answer is read into, leaving the rest to
 * RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingInvoiceTypesCommand;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;

public class ListParkingInvoiceTypesRequest extends RestRequestBase {

    public ListParkingInvoiceTypesRequest(Context context, ListParkingInvoiceTypesCommand cmd) {
        super(context, cmd);

        setApi("/parking/listParkingInvoiceTypes");
        setResponseClazz(ListParkingInvoiceTypesRestResponse.class);
    }
}
