/*
 * Unchecked exception that the JSON wrapper throws in place of org.json's checked one; the cause
 * constructor reuses the cause's message, so a null cause throws NullPointerException.
 */
package com.taltevo.android.support.json;

/**
 * Thrown when text is not valid JSON or a required value is missing or of another type. It is
 * unchecked, so building a reply with put needs no try block.
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
