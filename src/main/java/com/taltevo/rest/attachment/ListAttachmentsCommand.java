/*
 * Asks for attachments by owner id and a Long businessType, with pageAnchor as the paging
 * position. All three are write-only properties.
 */
package com.taltevo.rest.attachment;

public class ListAttachmentsCommand {
    private Long ownerId;

    private Long businessType;

    private Long pageAnchor;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setBusinessType(Long businessType) {
        this.businessType = businessType;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
