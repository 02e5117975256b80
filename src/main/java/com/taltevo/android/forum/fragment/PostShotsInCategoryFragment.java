/*
 * Packs a category's filters into the argument keys of PostShotsFragment and opens it on a screen
 * of its own through FragmentLaunch; all listing and reloading is inherited.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.app.Constant;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.forum.NewPostEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The topics of one category of a forum, in a screen of its own titled with the category.
 */
public class PostShotsInCategoryFragment extends PostShotsFragment {

    public static void actionActivity(Context context, String title, String entityTag, long forumId, byte visibleRegionType,
                                      long visibleRegionId, long contentCategory, long actionCategory, String displayName) {
        Bundle args = new Bundle();
        // A null title falls back to displayName.
        args.putString(Constant.KEY_ACTIONBAR_TITLE, title != null ? title : displayName);
        args.putString(KEY_ENTITY_TAG, entityTag);
        // Values are stored as given. A 0 is read back as null by PostShotsFragment, so passing 0
        // leaves that filter out, and a contentCategory or actionCategory other than 0 switches to
        // the category endpoint.
        args.putLong(KEY_FORUM_ID, forumId);
        args.putByte(KEY_VISIBLE_REGION_TYPE, visibleRegionType);
        args.putLong(KEY_VISIBLE_REGION_ID, visibleRegionId);
        args.putLong(KEY_CONTENT_CATEGORY, contentCategory);
        args.putLong(KEY_ACTION_CATEGORY, actionCategory);
        FragmentLaunch.launch(context, PostShotsInCategoryFragment.class.getName(), args);
    }

    /**
     * Declared here as well, since the subscriber index finds a handler only in the class that
     * declares it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        super.onNewPostEvent(event);
    }
}
