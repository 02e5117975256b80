package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityCheckinCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.forum.PostDTO;

/**
 * Checks in to an activity; the activity and its post travel with the request for the screen that
 * handles the answer.
 */
public class CheckInRequest extends RestRequestBase {
    private ActivityDTO activityDTO;
    private PostDTO postDTO;

    public CheckInRequest(Context context, ActivityCheckinCommand cmd, ActivityDTO activityDTO) {
        super(context, cmd);

        setApi("/activity/checkIn");
        this.activityDTO = activityDTO;
    }

    public void setPostDTO(PostDTO postDTO) {
        this.postDTO = postDTO;
    }
}
