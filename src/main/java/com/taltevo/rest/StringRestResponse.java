/*
 * Envelope built on RestResponseBase whose payload is a single String, null when absent.
 */
package com.taltevo.rest;

public class StringRestResponse extends RestResponseBase {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
