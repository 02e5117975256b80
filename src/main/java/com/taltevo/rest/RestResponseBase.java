/*
 * Base class that the RestResponse envelopes extend. Each subclass adds only its own payload, so a
 * check on the error fields can be written once against this type.
 */
package com.taltevo.rest;

/**
 * The envelope of every answer of the REST API: the error code (200 when the call succeeded) and
 * its description, beside the subclass's response.
 */
public class RestResponseBase {
    /**
     * Boxed, so an unset code is null; compare it with equals or check for null before unboxing it
     * against 200.
     */
    private Integer errorCode;

    private String errorDescription;

    public RestResponseBase() {
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
