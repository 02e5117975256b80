/*
 * Sends a ListUserFavoriteTopicCommand to /user/listTopicFavorite. No response class is set here.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListUserFavoriteTopicCommand;

public class ListTopicFavoriteRequest extends RestRequestBase {

    public ListTopicFavoriteRequest(Context context, ListUserFavoriteTopicCommand cmd) {
        super(context, cmd);

        setApi("/user/listTopicFavorite");
    }
}
