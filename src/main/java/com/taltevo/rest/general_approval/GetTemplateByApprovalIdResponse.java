/*
 * Exposes only getters for approvalName and formFields, so nothing in the class assigns them;
 * formFields holds GeneralFormFieldDTO items in order.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * The form of an approval: its name and the fields to fill in.
 */
public class GetTemplateByApprovalIdResponse {
    private String approvalName;
    private List<GeneralFormFieldDTO> formFields;

    public String getApprovalName() {
        return approvalName;
    }

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }
}
