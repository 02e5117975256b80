/*
 * Holds the boxed id of the activity whose sign-up is to be cancelled; that id may be null.
 */
package com.taltevo.android.modual.activity.event;

/**
 * Posted when the user asks to cancel the sign-up for an activity.
 */
public class CancelSignUpEvent {
    private Long activityId;

    public CancelSignUpEvent(Long activityId) {
        this.activityId = activityId;
    }

    public Long getActivityId() {
        return activityId;
    }
}
