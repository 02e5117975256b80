/*
 * Holds a parent region id and a scope byte; both are nullable and can only be set here.
 */
package com.taltevo.rest.region;

public class ListRegionCommand {
    private Long parentId;

    private Byte scope;

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }
}
