/*
 * Sends a DeleteTopicCommand to "/forum/deleteTopic" without naming a response class, and keeps
 * the community id given alongside the command.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.DeleteTopicCommand;

/**
 * Deletes a topic; the community the topic was shown in travels with the request, not in the
 * command.
 */
public class DeleteTopicRequest extends RestRequestBase {
    /**
     * Stored as passed to the constructor, null included, since the boxed Long is not checked.
     */
    private Long communityId;

    public DeleteTopicRequest(Context context, DeleteTopicCommand cmd, Long communityId) {
        super(context, cmd);

        setApi("/forum/deleteTopic");
        this.communityId = communityId;
    }
}
