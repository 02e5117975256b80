/*
 * Sends a ListAllCommunityScenesIfGeoExistCommand to /ui/user/listAllCommunityScenesIfGeoExist.
 * The answer is read as a UserListUserRelatedScenesRestResponse.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.ListAllCommunityScenesIfGeoExistCommand;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListAllCommunityScenesIfGeoExistRequest extends RestRequestBase {

    public ListAllCommunityScenesIfGeoExistRequest(Context context, ListAllCommunityScenesIfGeoExistCommand cmd) {
        super(context, cmd);

        setApi("/ui/user/listAllCommunityScenesIfGeoExist");
        // Shares its response type with ListUserRelatedScenesRequest, so callers can read both
        // answers with the same code.
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }
}
