/*
 * Immutable flag event: true asks for the detail screen's floating action button to be shown,
 * false for it to be hidden.
 */
package com.taltevo.android.modual.activity.event;

/**
 * Posted to show or hide the floating action button of the activity detail screen.
 */
public class UpdateActivityDetailFloatingActionButtonEvent {
    private boolean show;

    public UpdateActivityDetailFloatingActionButtonEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
