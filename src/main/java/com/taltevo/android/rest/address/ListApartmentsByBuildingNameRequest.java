/*
 * Lists the apartments in a building by sending a ListApartmentByBuildingNameCommand to the
 * address endpoint as a GET request. The reply is parsed into
 * ListApartmentsByBuildingNameRestResponse.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommand;
import com.taltevo.rest.address.ListApartmentsByBuildingNameRestResponse;

public class ListApartmentsByBuildingNameRequest extends RestRequestBase {

	public ListApartmentsByBuildingNameRequest(Context context, ListApartmentByBuildingNameCommand request) {
		super(context, request);

		// GET
		setMethod(0);
		setApi("/address/listApartmentsByBuildingName");

		setResponseClazz(ListApartmentsByBuildingNameRestResponse.class);
	}
}
