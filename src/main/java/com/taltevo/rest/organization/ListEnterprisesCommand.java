/*
 * Carries one community id, set through its only accessor method.
 */
package com.taltevo.rest.organization;

public class ListEnterprisesCommand {
    private Long communityId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
