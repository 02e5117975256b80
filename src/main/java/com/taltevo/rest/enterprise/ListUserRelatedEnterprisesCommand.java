/*
 * Scopes an enterprise lookup by Integer namespaceId and Long communityId; both fields are
 * setter-only.
 */
package com.taltevo.rest.enterprise;

public class ListUserRelatedEnterprisesCommand {
    private Integer namespaceId;

    private Long communityId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
