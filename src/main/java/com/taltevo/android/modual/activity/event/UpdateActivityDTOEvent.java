/*
 * Wraps one ActivityDTO as received; the object is handed on by reference, so every subscriber
 * sees the same instance.
 */
package com.taltevo.android.modual.activity.event;

import com.taltevo.rest.activity.ActivityDTO;

/**
 * Posted with an activity as the server last returned it, so the screens showing it update.
 */
public class UpdateActivityDTOEvent {
    private ActivityDTO activityDTO;

    public UpdateActivityDTOEvent(ActivityDTO activityDTO) {
        this.activityDTO = activityDTO;
    }

    public ActivityDTO getActivityDTO() {
        return activityDTO;
    }
}
