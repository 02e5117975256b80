/*
 * A base for screens that search buildings and apartments. Each list method builds its command,
 * tags the request with its id, records the request's api key and hands the request to
 * RequestHandler's call. Answers come back through the RestCallback methods, which forward to
 * onComplete, onError and the subclass's onStateChanged. Only the key of the latest request of
 * each kind is kept.
 */
package com.taltevo.android.modual.auth;

import android.app.Activity;

import com.taltevo.android.modual.auth.rest.ListBuildingsByKeywordRequest;
import com.taltevo.android.modual.auth.rest.ListPropApartmentsByKeywordRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ListBuildingsByKeywordCommand;
import com.taltevo.rest.address.ListPropApartmentsByKeywordCommand;

/**
 * Request helper of the address authentication screens: buildings answer under request id 1 and
 * apartments under id 2. Each list is cached under its request's api key, kept here for the
 * screens' local search.
 */
public abstract class AuthHandler extends RequestHandler implements RestCallback {
    public static final int REQUEST_LIST_BUILDINGS = 1;
    public static final int REQUEST_LIST_APARTMENTS = 2;

    /**
     * Overwritten by every building search, so it names the latest search, not necessarily the one
     * whose answer came last.
     */
    private String mBuildingApiKey;
    private String mApartmentApiKey;

    public AuthHandler(Activity context) {
        super(context);
    }

    public void listBuildingByKeyword(Long communityId, String keyword) {
        ListBuildingsByKeywordCommand cmd = new ListBuildingsByKeywordCommand();
        cmd.setCommunityId(communityId);
        cmd.setKeyword(keyword);
        ListBuildingsByKeywordRequest request = new ListBuildingsByKeywordRequest(context, cmd);
        // The id lets onComplete tell buildings from apartments, since both answer through the
        // same callback.
        request.setId(REQUEST_LIST_BUILDINGS);
        request.setRestCallback(this);
        // The key is taken before the call starts, so it is already set before any answer comes.
        mBuildingApiKey = request.getApiKey();
        call(request.call());
    }

    public void listPropApartmentsByKeyword(Long organizationId, Long communityId, String buildingName, String keyword) {
        ListPropApartmentsByKeywordCommand cmd = new ListPropApartmentsByKeywordCommand();
        cmd.setOrganizationId(organizationId);
        cmd.setCommunityId(communityId);
        cmd.setBuildingName(buildingName);
        cmd.setKeyword(keyword);
        ListPropApartmentsByKeywordRequest request = new ListPropApartmentsByKeywordRequest(context, cmd);
        request.setId(REQUEST_LIST_APARTMENTS);
        request.setRestCallback(this);
        mApartmentApiKey = request.getApiKey();
        call(request.call());
    }

    /**
     * The api key of the last building list asked for.
     */
    public String getBuildingApiKey() {
        return mBuildingApiKey;
    }

    /**
     * The api key of the last apartment list asked for.
     */
    public String getApartmentApiKey() {
        return mApartmentApiKey;
    }

    /**
     * Receives every state change of both requests.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Always reports the answer as handled, whatever onComplete does.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Unlike completion, an error returns whatever onError decides.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }
}
