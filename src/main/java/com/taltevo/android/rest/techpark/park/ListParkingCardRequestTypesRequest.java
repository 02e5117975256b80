/*
 * Sends a ListParkingCardRequestTypesCommand to "/parking/listParkingCardRequestTypes" and names
 * ListParkingCardRequestTypesRestResponse as the class its answer is read into, with all other
 * behaviour from RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingCardRequestTypesCommand;
import com.taltevo.rest.parking.ListParkingCardRequestTypesRestResponse;

public class ListParkingCardRequestTypesRequest extends RestRequestBase {

    public ListParkingCardRequestTypesRequest(Context context, ListParkingCardRequestTypesCommand cmd) {
        super(context, cmd);

        setApi("/parking/listParkingCardRequestTypes");
        setResponseClazz(ListParkingCardRequestTypesRestResponse.class);
    }
}
