/*
 * Mutable holder that pairs an organization id with a user id; both are boxed Longs, so either may
 * be null when the caller leaves it unset.
 */
package com.taltevo.rest.organization;

public class ListOrganizationContactCommand {
    private Long organizationId;
    private Long userId;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
