/*
 * One page of group results: the groups themselves plus a nullable anchor for requesting the
 * following page.
 */
package com.taltevo.rest.group;

import java.util.List;

public class ListGroupCommandResponse {
    /**
     * Boxed Long, so check for null before unboxing.
     */
    private Long nextPageAnchor;

    private List<GroupDTO> groups;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<GroupDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupDTO> groups) {
        this.groups = groups;
    }
}
