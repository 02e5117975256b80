/*
 * Write-only request naming, by id, the activity to sign up for.
 */
package com.taltevo.rest.activity;

public class ActivitySignupCommand {
    private Long activityId;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
