/*
 * Envelope built on RestResponseBase whose payload is a single boxed Long, null when absent.
 */
package com.taltevo.rest;

public class LongRestResponse extends RestResponseBase {

    private Long response;

    public Long getResponse() {
        return response;
    }

    public void setResponse(Long response) {
        this.response = response;
    }
}
