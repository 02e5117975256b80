/*
 * Carries the group's id, so subscribers can tell which group the removal concerns.
 */
package com.taltevo.android.events.group;

/**
 * Posted when a group manager has removed the user from the group.
 */
public class RevokedByGroupManagerEvent {
    public final long groupId;

    public RevokedByGroupManagerEvent(long groupId) {
        this.groupId = groupId;
    }
}
