/*
 * Fetches every community scene and replaces the scenes cached under this request's api key with
 * the returned list.
 */
package com.taltevo.android.rest.scene;

import android.content.Context;

import com.taltevo.android.cache.CommunitySceneCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListAllCommunityScenesRequest extends RestRequestBase {

    public ListAllCommunityScenesRequest(Context context) {
        super(context);

        setApi("/ui/user/listAllCommunityScenes");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // This override does not call super.onBackgroundResult. Deleting before inserting means
        // scenes missing from the new response drop out of the cache.
        UserListUserRelatedScenesRestResponse restResponse = (UserListUserRelatedScenesRestResponse) getRestResponse();
        CommunitySceneCache.deleteOldThenInsertNew(getContext(), getApiKey(), restResponse.getResponse());
    }
}
