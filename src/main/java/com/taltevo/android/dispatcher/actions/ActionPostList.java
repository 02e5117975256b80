/*
 * Handles a post-list action by building a Bundle and launching InfoFlowFragment through
 * FragmentLaunch. The display name always comes from actionName. Tag and forum entry id come from
 * actionData, parsed as JSON into PostListActionData. When that data is empty or does not parse,
 * the fragment starts with only the index flag and the display name.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.access.Access;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.PostListActionData;

import java.util.ArrayList;

public class ActionPostList extends ActionBase {

    public ActionPostList(Activity context, byte actionType, String actionData, String actionName, ArrayList<Access> actions) {
        super(context, actionType, actionData, actionName, actions);
    }

    @Override
    void action() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("key_index", true);
        bundle.putString("displayName", actionName);

        if (!TextUtils.isEmpty(actionData)) {
            PostListActionData postListActionData = GsonHelper.fromJson(actionData, PostListActionData.class);
            if (postListActionData != null) {
                bundle.putString("key_tag", postListActionData.getTag());
                // A missing forum entry id is stored as 0, so the long key is always present once
                // the data parses. The tag is stored as returned and may be null.
                bundle.putLong("key_forum_entry_id", postListActionData.getForumEntryId() == null ? 0 : postListActionData.getForumEntryId());
            }

        }
        FragmentLaunch.launch(context, InfoFlowFragment.class.getName(), bundle);
    }


}
