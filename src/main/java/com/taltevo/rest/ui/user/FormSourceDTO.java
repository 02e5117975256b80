/*
 * Describes one form source: its id and type, the id and type of its owner, and a name.
 */
package com.taltevo.rest.ui.user;

public class FormSourceDTO {
    /**
     * Both ids are boxed Long and both types are free strings; nothing here checks that an id and
     * its matching type are set together, so one may be null while the other is filled.
     */
    private Long sourceId;

    private String sourceType;

    private Long ownerId;

    private String ownerType;

    private String name;

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
