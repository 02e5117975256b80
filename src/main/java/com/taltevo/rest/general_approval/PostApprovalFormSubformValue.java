/*
 * A submitted subform value: a list of entries, each one itself a list of PostApprovalFormItem.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class PostApprovalFormSubformValue {
    private List<List<PostApprovalFormItem>> forms;

    public void setForms(List<List<PostApprovalFormItem>> forms) {
        this.forms = forms;
    }
}
