/*
 * Request carrying one set-only organization id, null until set.
 */
package com.taltevo.rest.notice;

public class GetCurrentUserContactInfoCommand {
    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
