/*
 * Sends the keyword search for a building's apartments to /openapi/listApartmentsByKeyword and, on
 * the background thread, writes the answer into AuthApartmentCache, so readers of the cache see it
 * without going through a callback.
 */
package com.taltevo.android.modual.auth.rest;

import android.content.Context;

import com.taltevo.android.cache.AuthApartmentCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.ListApartmentsByKeywordRestResponse;
import com.taltevo.rest.address.ListPropApartmentsByKeywordCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The apartments of a building whose names hold the keyword; the answer replaces the apartments
 * cached under this request's api key, which the apartment search reads.
 */
public class ListPropApartmentsByKeywordRequest extends RestRequestBase {

    public ListPropApartmentsByKeywordRequest(Context context, ListPropApartmentsByKeywordCommand cmd) {
        super(context, cmd);

        setApi("/openapi/listApartmentsByKeyword");
        setResponseClazz(ListApartmentsByKeywordRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListApartmentsByKeywordRestResponse response = (ListApartmentsByKeywordRestResponse) getRestResponse();
        List<ApartmentDTO> apartments = response == null ? null : response.getResponse();
        // A null response or a null list is stored as an empty list, so an empty answer still
        // clears the apartments cached earlier under the same key instead of leaving them in
        // place.
        AuthApartmentCache.updateAll(getContext(), getApiKey(), apartments == null ? new ArrayList<ApartmentDTO>() : apartments);
    }
}
