/*
 * Sets one remind's status by id for an owner; all fields can only be set here, and the status
 * byte is not checked.
 */
package com.taltevo.rest.remind;

public class UpdateRemindStatusCommand {
    private Long ownerId;

    private Long id;

    private Byte status;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
