/*
 * Write-only request naming the activity whose sign-up is cancelled.
 */
package com.taltevo.rest.activity;

public class ActivityCancelSignupCommand {
    private Long activityId;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
