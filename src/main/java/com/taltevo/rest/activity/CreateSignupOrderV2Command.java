/*
 * Carries the same activity id as CreateSignupOrderCommand, plus a client application name string;
 * both are write-only.
 */
package com.taltevo.rest.activity;

public class CreateSignupOrderV2Command {
    private Long activityId;

    private String clientAppName;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }
}
