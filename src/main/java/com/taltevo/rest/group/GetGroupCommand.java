/*
 * Request holding a single nullable group id, read and written through plain accessors.
 */
package com.taltevo.rest.group;

public class GetGroupCommand {
    private Long groupId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
