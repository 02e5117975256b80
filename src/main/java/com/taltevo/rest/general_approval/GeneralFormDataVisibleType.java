/*
 * Visibility settings for a form field, with codes equal to the constant names.
 */
package com.taltevo.rest.general_approval;

public enum GeneralFormDataVisibleType {
    HIDDEN("HIDDEN"),
    READONLY("READONLY");

    private String code;

    GeneralFormDataVisibleType(String code) {
        this.code = code;
    }

    /**
     * Requires an exact, case-sensitive match: fromCode("READONLY") returns READONLY, while
     * "ReadOnly" or null returns null.
     */
    public static GeneralFormDataVisibleType fromCode(String code) {
        if (code != null) {
            for (GeneralFormDataVisibleType value : GeneralFormDataVisibleType.values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
