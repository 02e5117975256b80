/*
 * Read-only summary of one approval request, holding its id, type and status as Byte codes, and a
 * reason. Only getters are declared.
 */
package com.taltevo.rest.approval;

public class BriefApprovalRequestDTO {
    private Long id;
    private Byte approvalType;
    private Byte approvalStatus;
    private String reason;

    public Long getId() {
        return id;
    }

    public Byte getApprovalType() {
        return approvalType;
    }

    public Byte getApprovalStatus() {
        return approvalStatus;
    }

    public String getReason() {
        return reason;
    }
}
