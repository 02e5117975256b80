/*
 * Holds an owner id and a list of remind category ids whose list order carries the sort; both
 * fields can only be set here.
 */
package com.taltevo.rest.remind;

import java.util.List;

public class BatchSortRemindCategoryCommand {
    private Long ownerId;

    private List<Long> sortedRemindCategoryIds;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setSortedRemindCategoryIds(List<Long> sortedRemindCategoryIds) {
        this.sortedRemindCategoryIds = sortedRemindCategoryIds;
    }
}
