/*
 * Contract that RestRequestBase drives for each call; TaskFragment implements it to clear its
 * loading flag and spinner however a request ends.
 */
package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

/**
 * Receives a request's result on the main thread: first the state change (RUNNING when the
 * request is made, DONE or QUIT when it ends), then the response or the error.
 */
public interface RestCallback {

    /**
     * @return true when the response was handled here
     */
    boolean onRestComplete(RestRequestBase request, RestResponseBase response);

    /**
     * @return true when the error was handled here; false lets the request show the error
     * description in a toast
     */
    boolean onRestError(RestRequestBase request, int errorCode, String errorDescription);

    /**
     * Gets RUNNING from call(), DONE before onRestComplete, and QUIT before onRestError or on
     * cancel. A listener can therefore reset its busy state here alone.
     */
    void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
