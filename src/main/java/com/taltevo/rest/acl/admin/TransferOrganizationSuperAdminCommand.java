/*
 * Write-only request that names an organization, the contact who holds the super admin role now
 * and the contact who takes it over. Each contact is given as a token and a name.
 */
package com.taltevo.rest.acl.admin;

public class TransferOrganizationSuperAdminCommand {
    private Long organizationId;

    /**
     * The original pair names the current holder and the new pair the next one; setting them the
     * other way round describes the reverse transfer.
     */
    private String originalContactToken;

    private String originalContactName;

    private String newContactToken;

    private String newContactName;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setOriginalContactToken(String originalContactToken) {
        this.originalContactToken = originalContactToken;
    }

    public void setOriginalContactName(String originalContactName) {
        this.originalContactName = originalContactName;
    }

    public void setNewContactToken(String newContactToken) {
        this.newContactToken = newContactToken;
    }

    public void setNewContactName(String newContactName) {
        this.newContactName = newContactName;
    }
}
