/*
 * Holds a list of PostDTO and a Long page anchor, both readable through getters only; nothing in
 * the class assigns either field.
 */
package com.taltevo.rest.forum;

import java.util.List;

/**
 * One page of posts; a null nextPageAnchor means it is the last page.
 */
public class ListPostCommandResponse {
    private List<PostDTO> posts;

    private Long nextPageAnchor;

    public List<PostDTO> getPosts() {
        return posts;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
