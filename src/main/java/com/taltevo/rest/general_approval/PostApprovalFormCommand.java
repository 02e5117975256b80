/*
 * Both fields are set-only; values is a list of PostApprovalFormItem stored by reference.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * A filled-in approval form: the approval and the value of each field.
 */
public class PostApprovalFormCommand {
    private Long approvalId;
    private List<PostApprovalFormItem> values;

    public void setApprovalId(Long approvalId) {
        this.approvalId = approvalId;
    }

    public void setValues(List<PostApprovalFormItem> values) {
        this.values = values;
    }
}
