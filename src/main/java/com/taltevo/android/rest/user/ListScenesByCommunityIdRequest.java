/*
 * Calls the setCurrentCommunityForScene endpoint with the given command and writes the scene list
 * in its reply to SceneCache.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.ui.organization.SetCurrentCommunityForSceneCommand;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListScenesByCommunityIdRequest extends RestRequestBase {

    public ListScenesByCommunityIdRequest(Context context, SetCurrentCommunityForSceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/user/setCurrentCommunityForScene");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // A null response skips the cache write; otherwise the write runs on an async task, so
        // this callback returns without waiting for it.
        if (getRestResponse() != null){
            ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
                @Override
                protected Object doInBackground(Object o, Object... params) {
                    SceneCache.update(ListScenesByCommunityIdRequest.this.getContext(), ((UserListUserRelatedScenesRestResponse)getRestResponse()).getResponse());
                    return null;
                }
            });
        }
    }
}
