/*
 * Holds a single appKey that callers can only assign, because no getter is declared.
 */
package com.taltevo.rest.app;

public class TrustedAppCommand {
    private String appKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
