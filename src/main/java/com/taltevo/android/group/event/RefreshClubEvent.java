/*
 * Holds a club type and a flag, both set once in the constructor without a null check. The poster
 * chooses whether the all-clubs list reloads as well.
 */
package com.taltevo.android.group.event;

import com.taltevo.rest.group.ClubType;

/**
 * Posted when the clubs of one type have changed, so their lists reload. refreshAllFragment also
 * reaches the all-clubs list.
 */
public class RefreshClubEvent {
    private ClubType type;
    private boolean refreshAllFragment;

    public RefreshClubEvent(ClubType type, boolean refreshAllFragment) {
        this.type = type;
        this.refreshAllFragment = refreshAllFragment;
    }

    public ClubType getType() {
        return type;
    }

    public boolean isRefreshAllFragment() {
        return refreshAllFragment;
    }
}
