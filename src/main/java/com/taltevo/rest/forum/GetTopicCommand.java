/*
 * Request for a single forum topic by forum id and topic id, plus a community id; all three fields
 * are set-only.
 */
package com.taltevo.rest.forum;

public class GetTopicCommand {
    private Long forumId;

    private Long topicId;

    private Long communityId;

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
