package com.taltevo.android.plugin.wifi.rest;

/**
 * The answer of a reachable url; that an answer came is all the check needs.
 */
public class CheckNetworkRestResponse {
}
