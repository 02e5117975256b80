/*
 * Carries the scanned upload id to subscribers. The id is set once, in the constructor.
 */
package com.taltevo.android.scan.upload;

/**
 * Posted when the upload code of a PC page was scanned.
 */
public class ScanUploadIdSucEvent {

    private final String uploadId;

    public ScanUploadIdSucEvent(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
