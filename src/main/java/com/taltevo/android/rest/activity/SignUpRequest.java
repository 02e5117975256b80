package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.forum.PostDTO;

/**
 * Signs up for an activity; the activity and its post travel with the request for the screen that
 * handles the answer.
 */
public class SignUpRequest extends RestRequestBase {
    private ActivityDTO activityDTO;
    private PostDTO postDTO;

    public SignUpRequest(Context context, ActivitySignupCommand cmd, ActivityDTO activityDTO, PostDTO postDTO) {
        super(context, cmd);

        setApi("/activity/signUp");
        this.activityDTO = activityDTO;
        this.postDTO = postDTO;
    }
}
