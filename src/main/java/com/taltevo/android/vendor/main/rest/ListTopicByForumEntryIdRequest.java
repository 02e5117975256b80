/*
 * Requests one page of a forum entry's posts and parses the answer as a ListPostRestResponse.
 */
package com.taltevo.android.vendor.main.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.ListPostRestResponse;
import com.taltevo.rest.forum.ListTopicByForumEntryIdCommand;

/**
 * One page of the posts of a forum entry, optionally of one tag, for the info flow.
 */
public class ListTopicByForumEntryIdRequest extends RestRequestBase {

    public ListTopicByForumEntryIdRequest(Context context, ListTopicByForumEntryIdCommand cmd) {
        super(context, cmd);

        setApi("/forum/listTopicsByForumEntryId");
        // This is the same response type that PostListFragment casts to, so this request can feed
        // that list.
        setResponseClazz(ListPostRestResponse.class);
    }
}
