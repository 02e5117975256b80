/*
 * One general approval as listed by ListGeneralApprovalResponse. It holds an id, an owner given by
 * an id plus a type string, a display name and an icon link, each with a plain getter and setter.
 */
package com.taltevo.rest.general_approval;

public class GeneralApprovalDTO {
    private Long id;

    private Long ownerId;

    /**
     * A free String; this class ties no allowed values to it.
     */
    private String ownerType;

    private String approvalName;

    private String iconUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getApprovalName() {
        return approvalName;
    }

    public void setApprovalName(String approvalName) {
        this.approvalName = approvalName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
