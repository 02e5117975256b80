/*
 * Carries a club id; SearchClubActivity finishes on any such event without reading the id.
 */
package com.taltevo.android.group.event;

/**
 * Posted when the member screens of a club are to close.
 */
public class FinishMemberEvent {
    private Long groupId;

    public FinishMemberEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
