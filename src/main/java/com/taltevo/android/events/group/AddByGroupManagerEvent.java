/*
 * Carries the group's id, so subscribers can tell which group it concerns.
 */
package com.taltevo.android.events.group;

/**
 * Posted when a group manager has added the user to the group.
 */
public class AddByGroupManagerEvent {
    public final long groupId;

    public AddByGroupManagerEvent(long groupId) {
        this.groupId = groupId;
    }
}
