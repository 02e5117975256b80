/*
 * Bundles two independent lists into one answer: site items, and attachment configurations from
 * the admin package. Nothing links an item to an attachment.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;

import java.util.List;

public class FindRentalSiteItemsAndAttachmentsResponse {
    /**
     * Both getters hand back the stored list itself, not a copy, so edits made through them change
     * this response.
     */
    private List<SiteItemDTO> siteItems;
    private List<AttachmentConfigDTO> attachments;

    public List<SiteItemDTO> getSiteItems() {
        return siteItems;
    }

    public void setSiteItems(List<SiteItemDTO> siteItems) {
        this.siteItems = siteItems;
    }

    public List<AttachmentConfigDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentConfigDTO> attachments) {
        this.attachments = attachments;
    }
}
