/*
 * Invitation request with group id, text and user ids; only groupId has a getter.
 */
package com.taltevo.rest.group;

import java.util.List;

public class InviteToJoinGroupCommand {
    private Long groupId;

    private String invitationText;

    /**
     * Holds the caller's list reference itself, so later edits to that list appear here.
     */
    private List<Long> userIds;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }
}
