/*
 * Carries a club type and whether the user's joined count for it is zero.
 * ClubHelper.setJoinedCount posts one to the default EventBus every time it stores a count.
 */
package com.taltevo.android.group.event;

import com.taltevo.rest.group.ClubType;

/**
 * Posted when it is known whether the user has joined clubs of one type: empty shows the all-clubs
 * list, otherwise the joined clubs.
 */
public class ClubLaunchpadShowEvent {
    private ClubType type;
    private boolean empty;

    public ClubLaunchpadShowEvent(ClubType type, boolean empty) {
        this.type = type;
        this.empty = empty;
    }

    public ClubType getType() {
        return type;
    }

    public boolean isEmpty() {
        return empty;
    }
}
