/*
 * Two strings filled by Gson when an upload answer is parsed; with no setters, only parsing gives
 * them values.
 */
package com.taltevo.android.volley.vendor.storage;

/**
 * An uploaded file: the uri that commands refer to it by, and the url it is served at.
 */
public class UploadedUri {
    private String uri;
    private String url;

    public String getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }
}
