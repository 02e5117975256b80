/*
 * Static shortcuts into the forum for code outside it: the default forum id is read from
 * EntityHelper, and opening a post hands it to PostDetailActivity.
 */
package com.taltevo.android.forum;

import android.app.Activity;

import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.rest.forum.PostDTO;

/**
 * Forum entry points used by other modules.
 */
public class ForumHelper {

    /**
     * The forum of the current community (EntityHelper keeps it with the current entity).
     */
    public static long getDefaultForumId() {
        return EntityHelper.getDefaultForumId();
    }

    public static void gotoDetail(Activity activity, PostDTO post) {
        PostDetailActivity.actionActivity(activity, post);
    }
}
