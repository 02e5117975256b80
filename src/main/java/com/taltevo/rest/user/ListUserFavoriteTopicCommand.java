/*
 * Request holder for a communityId and a list of excluded category ids.
 */
package com.taltevo.rest.user;

import java.util.List;

public class ListUserFavoriteTopicCommand {
    private Long communityId;

    private List<Long> excludeCategories;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setExcludeCategories(List<Long> excludeCategories) {
        this.excludeCategories = excludeCategories;
    }
}
