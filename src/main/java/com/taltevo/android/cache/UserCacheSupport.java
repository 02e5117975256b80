/*
 * Keeps the signed-in user's UserInfo in local preferences as a JSON string. update serializes the
 * user, records the user's id as the last logon uid, and notifies observers of the user content
 * URI. get deserializes the stored string.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;

public class UserCacheSupport {
    public static final String TAG = UserCacheSupport.class.getName();
    private static final String PREF_USERINFO = "pref_userinfo";

    public UserCacheSupport() {

    }

    public static UserInfo get(Context context) {
        String json = LocalPreferences.getString(context, PREF_USERINFO, "");
        UserInfo userInfo = GsonHelper.fromJson(json, UserInfo.class);
        return userInfo;
    }

    public static synchronized void update(Context context, UserInfo userInfo) {
        LocalPreferences.saveString(context, PREF_USERINFO, GsonHelper.toJson(userInfo));
        // A null user still overwrites the stored JSON, but the last logon uid keeps its previous
        // value.
        if (null != userInfo) {
            LocalPreferences.saveLong(context, "pref_key_last_logon_uid", userInfo.getId());
        }
        // The screens that show the user watch this uri.
        context.getContentResolver().notifyChange(CacheProvider.CacheUri.CONTENT_USER_URI, null);
    }
}
