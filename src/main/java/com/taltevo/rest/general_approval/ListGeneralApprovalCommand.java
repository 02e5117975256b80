/*
 * Filter for listing general approvals by owner, module and project, each given as an id plus a
 * type string, and by status; every field is set-only.
 */
package com.taltevo.rest.general_approval;

public class ListGeneralApprovalCommand {
    private Long ownerId;

    private String ownerType;

    private Long moduleId;

    private String moduleType;

    private Long projectId;

    private String projectType;

    /**
     * A boxed Byte, so it may be left null; GeneralApprovalStatus.RUNNING.getCode() returns 1,
     * which fits here after boxing.
     */
    private Byte status;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
