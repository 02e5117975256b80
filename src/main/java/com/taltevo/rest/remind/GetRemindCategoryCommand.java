/*
 * Pairs a remind category id with an owner id; both are boxed, have getters and setters, and may
 * be null.
 */
package com.taltevo.rest.remind;

public class GetRemindCategoryCommand {
    private Long ownerId;

    private Long id;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
