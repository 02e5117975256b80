/*
 * Carries a single boxed brand id, which may be null, to the series list.
 */
package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * Posted when a car brand has been picked, with its id, so its series are listed.
 */
public class SelectCategoryEvent {
    public Long id;

    public SelectCategoryEvent(Long id) {
        this.id = id;
    }
}
