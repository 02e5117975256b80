/*
 * Request holder for one Long communityId, which is written only through its setter.
 */
package com.taltevo.rest.user;

public class ListUserFavoriteActivityCommand {
    private Long communityId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
