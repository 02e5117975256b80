/*
 * Action payload for a post list, selected by a tag string and a forumEntryId. Both are boxed
 * values and may be null.
 */
package com.taltevo.rest.common;

public class PostListActionData {
    private String tag;

    private Long forumEntryId;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Long getForumEntryId() {
        return forumEntryId;
    }

    public void setForumEntryId(Long forumEntryId) {
        this.forumEntryId = forumEntryId;
    }
}
