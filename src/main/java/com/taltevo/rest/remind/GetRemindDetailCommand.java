/*
 * Names one remind by remindId alongside an ownerId and a remindUserId; all three are boxed Longs
 * that can only be set here.
 */
package com.taltevo.rest.remind;

public class GetRemindDetailCommand {
    private Long ownerId;

    private Long remindId;

    private Long remindUserId;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public void setRemindUserId(Long remindUserId) {
        this.remindUserId = remindUserId;
    }
}
