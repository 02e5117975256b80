/*
 * Request for an approval's form template, carrying only the approval id, which is set-only.
 */
package com.taltevo.rest.general_approval;

public class GetTemplateByApprovalIdCommand {
    private Long approvalId;

    public void setApprovalId(Long approvalId) {
        this.approvalId = approvalId;
    }
}
