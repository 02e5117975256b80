/*
 * Holds a single nullable url string with a plain getter and setter.
 */
package com.taltevo.rest.messaging;

public class RouterMetaObject {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
