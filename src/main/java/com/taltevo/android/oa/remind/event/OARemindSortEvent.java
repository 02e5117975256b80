/*
 * Immutable result of a batch sort: both values are fixed by the constructor and only read
 * afterwards, so subscribers can tell which list was sorted and whether the new order took.
 */
package com.taltevo.android.oa.remind.event;

/**
 * Posted by OARemindSortService when a batch sort is over. sortType is one of its SORT_TYPE_*
 * values; success is false when the server refused the new order.
 */
public class OARemindSortEvent {
    private byte sortType;
    private boolean success;

    public OARemindSortEvent(byte sortType, boolean success) {
        this.sortType = sortType;
        this.success = success;
    }

    public byte getSortType() {
        return sortType;
    }

    public boolean isSuccess() {
        return success;
    }
}
