/*
 * Form source kinds, of which there is only GENERAL_APPROVE, whose code equals its name; there is
 * no reverse lookup.
 */
package com.taltevo.rest.general_approval;

public enum GeneralFormSourceType {
    GENERAL_APPROVE("GENERAL_APPROVE");

    private String code;

    GeneralFormSourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
