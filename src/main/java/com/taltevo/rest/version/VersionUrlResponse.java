/*
 * Holds a single downloadUrl string, which is not checked and is returned as stored.
 */
package com.taltevo.rest.version;

public class VersionUrlResponse {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
