package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.user.AddUserFavoriteCommand;

/**
 * Favorites an activity; the activity travels with the request for the screen that handles the
 * answer.
 */
public class AddUserFavoriteRequest extends RestRequestBase {
    private ActivityDTO activityDTO;

    public AddUserFavoriteRequest(Context context, AddUserFavoriteCommand cmd, ActivityDTO activityDTO) {
        super(context, cmd);

        setApi("/user/addUserFavorite");
        this.activityDTO = activityDTO;
    }
}
