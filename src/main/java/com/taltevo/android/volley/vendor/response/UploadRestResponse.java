/*
 * Gson fills the response field from the answer's key of the same name; the error code and
 * description come from RestResponseBase.
 */
package com.taltevo.android.volley.vendor.response;

import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;

/**
 * The answer to an upload: where the uploaded file is kept.
 */
public class UploadRestResponse extends RestResponseBase {
    private UploadedUri response;

    public UploadedUri getResponse() {
        return response;
    }
}
