/*
 * Join request naming the target group and the inviting user; both ids are boxed Longs with
 * getters and setters.
 */
package com.taltevo.rest.group;

public class RequestToJoinGroupByQRCodeCommand {
    private Long groupId;

    private Long inviterId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getInviterId() {
        return inviterId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }
}
