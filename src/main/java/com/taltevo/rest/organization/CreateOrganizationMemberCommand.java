/*
 * Carries a single organization id, assigned only through its setter.
 */
package com.taltevo.rest.organization;

public class CreateOrganizationMemberCommand {
    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
