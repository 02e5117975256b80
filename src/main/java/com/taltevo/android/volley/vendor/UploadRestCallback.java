/*
 * Two ways an upload ends: onUploadComplete with the parsed answer, or onUploadFailed with a
 * description that is never null.
 */
package com.taltevo.android.volley.vendor;

import com.taltevo.android.volley.vendor.response.UploadRestResponse;

/**
 * Receives the end of an UploadRequest on the main thread.
 */
public interface UploadRestCallback {

    void onUploadComplete(UploadRequest request, UploadRestResponse response);

    void onUploadFailed(UploadRequest request, String errorDescription);
}
