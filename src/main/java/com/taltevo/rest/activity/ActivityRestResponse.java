/*
 * Offers getResponse but no setter, so code holding an instance cannot fill the ActivityDTO
 * through this class.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of a sign-up, a cancel or a check-in: the activity as it stands after it.
 */
public class ActivityRestResponse extends RestResponseBase {
    private ActivityDTO response;

    public ActivityDTO getResponse() {
        return response;
    }
}
