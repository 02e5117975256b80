/*
 * Sends a ListSignupActivitiesCommand and reads the answer with the forum's ListPostRestResponse,
 * so the result is a list of posts, not of activity objects.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListSignupActivitiesCommand;
import com.taltevo.rest.forum.ListPostRestResponse;

/**
 * One page of the activity posts that the user has signed up for.
 */
public class ListSignupActivitiesRequest extends RestRequestBase {

    public ListSignupActivitiesRequest(Context context, ListSignupActivitiesCommand cmd) {
        super(context, cmd);

        setApi("/activity/listSignupActivities");
        setResponseClazz(ListPostRestResponse.class);
    }
}
