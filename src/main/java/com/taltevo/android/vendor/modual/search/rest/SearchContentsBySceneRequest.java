/*
 * Calls the searchContentsByScene API with the command it is given and has the answer read as
 * UserSearchContentsBySceneRestResponse, the class that SearchActivity.addResults casts to.
 */
package com.taltevo.android.vendor.modual.search.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.UserSearchContentsBySceneRestResponse;

public class SearchContentsBySceneRequest extends RestRequestBase {

    public SearchContentsBySceneRequest(Context context, SearchContentsBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/user/searchContentsByScene");
        setResponseClazz(UserSearchContentsBySceneRestResponse.class);
    }
}
