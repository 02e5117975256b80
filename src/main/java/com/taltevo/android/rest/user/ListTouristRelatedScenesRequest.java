/*
 * Requests the tourist related scenes with no command, only the context, and parses the reply like
 * the other scene listings, without local caching.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListTouristRelatedScenesRequest extends RestRequestBase {

    public ListTouristRelatedScenesRequest(Context context) {
        super(context);

        setApi("/ui/user/listTouristRelatedScenes");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }
}
