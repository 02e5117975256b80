package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityCancelSignupCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.forum.PostDTO;

/**
 * Cancels a sign-up; the activity and its post travel with the request for the screen that
 * handles the answer.
 */
public class CancelSignUpRequest extends RestRequestBase {
    private ActivityDTO activityDTO;
    private PostDTO postDTO;

    public CancelSignUpRequest(Context context, ActivityCancelSignupCommand cmd, ActivityDTO activityDTO, PostDTO postDTO) {
        super(context, cmd);

        setApi("/activity/cancelSignUp");
        this.activityDTO = activityDTO;
        this.postDTO = postDTO;
    }
}
