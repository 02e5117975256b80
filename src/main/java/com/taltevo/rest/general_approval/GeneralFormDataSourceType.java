/*
 * Sources a form field value can be drawn from; each constant's code is identical to its name.
 */
package com.taltevo.rest.general_approval;

public enum GeneralFormDataSourceType {
    USER_NAME("USER_NAME"),
    USER_PHONE("USER_PHONE"),
    USER_COMPANY("USER_COMPANY"),
    ORGANIZATION_ID("ORGANIZATION_ID"),
    USER_ADDRESS("USER_ADDRESS"),
    LEASE_PROMOTION_BUILDING("LEASE_PROMOTION_BUILDING"),
    LEASE_PROMOTION_APARTMENT("LEASE_PROMOTION_APARTMENT"),
    LEASE_PROJECT_NAME("LEASE_PROJECT_NAME");

    private String code;

    GeneralFormDataSourceType(String code) {
        this.code = code;
    }

    /**
     * Compares each constant's code with the argument, case-sensitively, and returns the first
     * match. For example, fromCode("USER_PHONE") gives USER_PHONE, while "user_phone", an unknown
     * name or null give null, so callers must handle a null result.
     */
    public static GeneralFormDataSourceType fromCode(String code) {
        if (code != null) {
            for (GeneralFormDataSourceType value : GeneralFormDataSourceType.values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
