/*
 * Write-only request for an activity's attachments. pageAnchor has the same Long type as
 * nextPageAnchor in ListActivityAttachmentsResponse.
 */
package com.taltevo.rest.activity;

public class ListActivityAttachmentsCommand {
    private Long activityId;

    private Long pageAnchor;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
