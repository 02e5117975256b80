/*
 * Calls /ui/user/listUserRelatedScenes with no command and reads the answer as a
 * UserListUserRelatedScenesRestResponse.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListUserRelatedScenesRequest extends RestRequestBase {

    public ListUserRelatedScenesRequest(Context context) {
        super(context);

        setApi("/ui/user/listUserRelatedScenes");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }
}
