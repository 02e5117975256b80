/*
 * Receives the outcome of a CheckNetworkRequest: complete for any answer, failed with the error's
 * text otherwise.
 */
package com.taltevo.android.plugin.wifi.rest;

/**
 * Receives the end of a CheckNetworkRequest on the main thread.
 */
public interface CheckNetworkRestCallback {

    void onCheckNetworkComplete(CheckNetworkRequest request, CheckNetworkRestResponse response);

    void onCheckNetworkFailed(CheckNetworkRequest request, String error);
}
