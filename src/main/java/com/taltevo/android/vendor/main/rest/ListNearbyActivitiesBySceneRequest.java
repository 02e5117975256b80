package com.taltevo.android.vendor.main.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.ListPostRestResponse;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneCommand;

/**
 * One page of the activity posts around the current scene, of one category.
 */
public class ListNearbyActivitiesBySceneRequest extends RestRequestBase {

    public ListNearbyActivitiesBySceneRequest(Context context, ListNearbyActivitiesBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/activity/listNearbyActivitiesByScene");
        setResponseClazz(ListPostRestResponse.class);
    }
}
