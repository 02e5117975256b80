/*
 * One page of attachments with a boxed nextPageAnchor, a Long of the same type as the pageAnchor
 * sent in ListActivityAttachmentsCommand.
 */
package com.taltevo.rest.activity;

import java.util.List;

public class ListActivityAttachmentsResponse {
    /**
     * The getter returns the stored list itself, so changes made to it show in this object.
     */
    private List<ActivityAttachmentDTO> attachments;

    private Long nextPageAnchor;

    public List<ActivityAttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<ActivityAttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
