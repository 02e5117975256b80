/*
 * Write-only request naming the activity for which a sign-up order is created.
 */
package com.taltevo.rest.activity;

public class CreateSignupOrderCommand {
    private Long activityId;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
