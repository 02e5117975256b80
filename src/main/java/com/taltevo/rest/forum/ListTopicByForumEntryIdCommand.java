/*
 * Request that lists topics under one forum entry, narrowed by a tag and paged by an anchor; all
 * three fields are set-only.
 */
package com.taltevo.rest.forum;

public class ListTopicByForumEntryIdCommand {
    private Long forumEntryId;

    private String tag;

    private Long pageAnchor;

    public void setForumEntryId(Long forumEntryId) {
        this.forumEntryId = forumEntryId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
