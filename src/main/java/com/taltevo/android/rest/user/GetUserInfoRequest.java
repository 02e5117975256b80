/*
 * Asks "/user/getUserInfo" for the user's info with no command and, in onBackgroundResult, passes
 * the answer's payload to UserCacheSupport.update.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserInfoRestResponse;

/**
 * Loads the signed-in user's info and keeps it in the user cache, where the profile screens read
 * it.
 */
public class GetUserInfoRequest extends RestRequestBase {

    public GetUserInfoRequest(Context context) {
        super(context);

        setApi("/user/getUserInfo");
        setResponseClazz(GetUserInfoRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The base handling runs before the cache write, which then reads the answer through
        // getRestResponse.
        super.onBackgroundResult();

        GetUserInfoRestResponse response = (GetUserInfoRestResponse) getRestResponse();
        // Without a user in the answer the cached one stays.
        if (response != null && response.getResponse() != null) {
            // The request's own context is handed to the cache together with the payload.
            UserCacheSupport.update(getContext(), response.getResponse());
        }
    }
}
