/*
 * Carries one organization id for a contact-admin check request.
 */
package com.taltevo.rest.ui.user;

public class CheckContactAdminCommand {
    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
