/*
 * Parses the post-list action JSON into an argument bundle for the info flow fragment. It then
 * creates the fragment directly or through FragmentDelayer.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.PostListActionData;

public class FragmentActionInfoFlow extends FragmentActionBase {


    public FragmentActionInfoFlow(String actionName, byte actionType, String actionData) {
        super(actionName, actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean delay) {
        Bundle args = new Bundle();
        // key_index is always false, even when actionData is missing.
        args.putBoolean("key_index", false);
        // Empty actionData leaves the bundle with only key_index.
        if(!TextUtils.isEmpty(actionData)){
            PostListActionData postListActionData = GsonHelper.fromJson(actionData, PostListActionData.class);
            if(null != postListActionData){
                args.putString("key_tag", postListActionData.getTag());
                // A missing forum entry id is stored as 0, because a Bundle long cannot hold null.
                long forumEntryId = null == postListActionData.getForumEntryId() ? 0 : postListActionData.getForumEntryId();
                args.putLong("key_forum_entry_id", forumEntryId);
            }
        }

        return delay ? FragmentDelayer.newInstance(InfoFlowFragment.class.getName(), args) : InfoFlowFragment.newInstance(args);
    }
}
