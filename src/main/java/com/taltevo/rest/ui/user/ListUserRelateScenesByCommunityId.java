/*
 * Request object holding one communityId, which only its setter writes.
 */
package com.taltevo.rest.ui.user;

public class ListUserRelateScenesByCommunityId {
    private Long communityId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
