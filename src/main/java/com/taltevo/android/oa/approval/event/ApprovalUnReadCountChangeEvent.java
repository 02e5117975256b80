/*
 * Carries a list type and an optional count of waiting approvals; senders set the count after
 * construction, and ApprovalMainActivity shows it in its title.
 */
package com.taltevo.android.oa.approval.event;

/**
 * Posted when the number of approvals waiting for the user has changed. type tells which list the
 * count belongs to; 0 is the to-do list.
 */
public class ApprovalUnReadCountChangeEvent {
    private int type;
    /**
     * Null until setCount is called; ApprovalMainActivity treats null like zero.
     */
    private Integer count;

    public ApprovalUnReadCountChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
