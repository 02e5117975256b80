/*
 * Carries the single community id for a set-current-community request.
 */
package com.taltevo.rest.ui.organization;

public class SetCurrentCommunityForSceneCommand {
    private Long communityId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
