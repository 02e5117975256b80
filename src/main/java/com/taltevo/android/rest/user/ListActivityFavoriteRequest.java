/*
 * Sends a ListUserFavoriteActivityCommand to /user/listActivityFavorite. No response class is set
 * here, unlike most requests in this package.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ListUserFavoriteActivityCommand;

public class ListActivityFavoriteRequest extends RestRequestBase {

    public ListActivityFavoriteRequest(Context context, ListUserFavoriteActivityCommand cmd) {
        super(context, cmd);

        setApi("/user/listActivityFavorite");
    }
}
