/*
 * Write-only request naming, by id, the activity to check in to.
 */
package com.taltevo.rest.activity;

public class ActivityCheckinCommand {
    private Long activityId;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
