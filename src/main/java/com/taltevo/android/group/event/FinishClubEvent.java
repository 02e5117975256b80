/*
 * Holds only the id of the club, as a boxed Long that the constructor stores without checking.
 */
package com.taltevo.android.group.event;

/**
 * Posted when the user has left or dissolved a club, so the screens of that club close.
 */
public class FinishClubEvent {
    private Long groupId;

    public FinishClubEvent(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
