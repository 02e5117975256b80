/*
 * Carries a club id; SearchClubActivity runs its current search again on any such event, whatever
 * the id.
 */
package com.taltevo.android.group.event;

/**
 * Posted when the members of a club have changed, so member lists reload.
 */
public class RefreshClubMemberEvent {
    private Long groupId;

    public RefreshClubMemberEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
