/*
 * Request to delete one topic of a forum, given by forum id and topic id; it has setters only.
 */
package com.taltevo.rest.forum;

public class DeleteTopicCommand {
    private Long forumId;

    private Long topicId;

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
