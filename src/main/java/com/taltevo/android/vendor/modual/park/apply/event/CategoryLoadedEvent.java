/*
 * Carries one flag from the brand loader to whatever shows the empty-brands label.
 */
package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * Posted when the car brands have been loaded; isEmpty is true when there are none.
 */
public class CategoryLoadedEvent {
    public boolean isEmpty;

    public CategoryLoadedEvent(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }
}
