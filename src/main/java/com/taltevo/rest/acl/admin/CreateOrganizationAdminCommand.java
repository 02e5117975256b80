/*
 * Write-only request naming one organization and one contact, given by token and name. It has
 * setters but no getters.
 */
package com.taltevo.rest.acl.admin;

public class CreateOrganizationAdminCommand {
    private Long organizationId;

    private String contactToken;

    private String contactName;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
