/*
 * Sends a FeedbackCommand to "/user/feedback"; no response class is named for the answer here.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.FeedbackCommand;

public class FeedbackRequest extends RestRequestBase {

    public FeedbackRequest(Context context, FeedbackCommand cmd) {
        super(context, cmd);

        setApi("/user/feedback");
    }
}
