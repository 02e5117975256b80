/*
 * Sends an AddUserFavoriteCommand to a fixed api and sets no response class of its own. After the
 * base result handling, the activity passed in is changed in place and written back to the
 * activity cache.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.business.FavoriteFlagType;
import com.taltevo.rest.user.AddUserFavoriteCommand;

/**
 * Favorites an activity; once the server has taken it, the activity passed in is marked as a
 * favorite, here and in the activity cache (as CancelFavoriteRequest unmarks it).
 */
public class AddUserFavoriteRequest extends RestRequestBase {
    private ActivityDTO activityDTO;

    public AddUserFavoriteRequest(Context context, AddUserFavoriteCommand cmd, ActivityDTO activityDTO) {
        super(context, cmd);

        setApi("/user/addUserFavorite");
        this.activityDTO = activityDTO;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // Without an activity the favorite is still sent, but nothing local is updated.
        if (activityDTO != null) {
            activityDTO.setFavoriteFlag(FavoriteFlagType.FAVORITE.getCode());
            ActivityCache.updateItem(getContext(), activityDTO);
        }
    }
}
