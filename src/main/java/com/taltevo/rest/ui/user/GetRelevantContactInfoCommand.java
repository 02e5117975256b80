/*
 * Holds an organization id and a detail id as parameters for a relevant-contact lookup.
 */
package com.taltevo.rest.ui.user;

public class GetRelevantContactInfoCommand {
    private Long organizationId;

    private Long detailId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }
}
