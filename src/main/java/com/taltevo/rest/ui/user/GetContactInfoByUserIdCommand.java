/*
 * Holds an organization id and a user id for looking up one contact's information.
 */
package com.taltevo.rest.ui.user;

public class GetContactInfoByUserIdCommand {
    private Long organizationId;

    private Long userId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
