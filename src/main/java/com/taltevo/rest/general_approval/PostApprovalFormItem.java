/*
 * One submitted field: its name, its type string and its value string. All three are set-only, and
 * none is checked against GeneralFormFieldType.
 */
package com.taltevo.rest.general_approval;

public class PostApprovalFormItem {
    private String fieldName;

    private String fieldType;

    private String fieldValue;

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
