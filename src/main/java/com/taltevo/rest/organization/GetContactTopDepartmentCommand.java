/*
 * Carries one organization id, which this class lets callers set only.
 */
package com.taltevo.rest.organization;

public class GetContactTopDepartmentCommand {
    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
