/*
 * Carries one flag telling the screen whether to show its empty-series label.
 */
package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * Posted when the car series of a brand have been loaded; isEmpty is true when there are none.
 */
public class SubCategoryLoadedEvent {
    public boolean isEmpty;

    public SubCategoryLoadedEvent(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }
}
