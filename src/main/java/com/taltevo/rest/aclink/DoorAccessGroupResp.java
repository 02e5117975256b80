/*
 * Unlike the other envelopes, it has no single response field: the user id and the group list sit
 * directly on the envelope.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * The answer of the door-key listing: the user and the door groups that the user may open.
 */
public class DoorAccessGroupResp extends RestResponseBase {
    private Long userId;

    /**
     * Null until setGroups is called; a null list and an empty list stay distinct.
     */
    private List<DoorAccessGroupDTO> groups;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<DoorAccessGroupDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<DoorAccessGroupDTO> groups) {
        this.groups = groups;
    }
}
