/*
 * Carries only a club type, set once in the constructor, so a listener can tell which type's list
 * is now on screen.
 */
package com.taltevo.android.group.event;

import com.taltevo.rest.group.ClubType;

/**
 * Posted when a club list of one type has been put on screen, so the tab hosting it stops showing
 * its loading scene.
 */
public class UpdateLoadingStateEvent {
    private ClubType type;

    public UpdateLoadingStateEvent(ClubType type) {
        this.type = type;
    }

    public ClubType getType() {
        return type;
    }
}
