/*
 * Same shape as the category variant but for remind ids: an owner id plus a list of ids in sorted
 * order.
 */
package com.taltevo.rest.remind;

import java.util.List;

public class BatchSortRemindCommand {
    private Long ownerId;

    private List<Long> sortedRemindIds;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setSortedRemindIds(List<Long> sortedRemindIds) {
        this.sortedRemindIds = sortedRemindIds;
    }
}
