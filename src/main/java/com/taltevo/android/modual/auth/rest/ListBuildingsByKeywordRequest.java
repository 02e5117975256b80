/*
 * Sends a ListBuildingsByKeywordCommand to /openapi/listBuildingsByKeyword and, after the base's
 * own result handling, hands the answer's building list to AuthBuildingCache.
 */
package com.taltevo.android.modual.auth.rest;

import android.content.Context;

import com.taltevo.android.cache.AuthBuildingCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListBuildingsByKeywordCommand;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;

/**
 * The buildings of a community whose names hold the keyword; the answer replaces the buildings
 * cached under this request's api key, which the building search reads.
 */
public class ListBuildingsByKeywordRequest extends RestRequestBase {

    public ListBuildingsByKeywordRequest(Context context, ListBuildingsByKeywordCommand cmd) {
        super(context, cmd);

        setApi("/openapi/listBuildingsByKeyword");
        setResponseClazz(ListBuildingsByKeywordRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListBuildingsByKeywordRestResponse response = (ListBuildingsByKeywordRestResponse) getRestResponse();
        // This is the same key that AuthHandler records as getBuildingApiKey, so a screen finds
        // the list of its own search; with no response, null goes in as the list.
        AuthBuildingCache.updateAll(getContext(), getApiKey(), response == null ? null : response.getResponse());
    }
}
