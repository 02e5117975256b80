/*
 * Date field kinds, each coded by its own name.
 */
package com.taltevo.rest.general_approval;

public enum GeneralFormDateType {
    DATE("DATE"),
    TIME("TIME"),
    DATETIME("DATETIME");

    private String code;

    GeneralFormDateType(String code) {
        this.code = code;
    }

    /**
     * Returns the constant whose code equals the argument exactly; for example, "DATETIME" gives
     * DATETIME, while "DateTime" or null gives null.
     */
    public static GeneralFormDateType fromCode(String code) {
        if (code != null) {
            for (GeneralFormDateType value : GeneralFormDateType.values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
