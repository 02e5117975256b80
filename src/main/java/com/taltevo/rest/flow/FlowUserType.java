/*
 * A single flow user role, APPLIER, with the string code "applier".
 */
package com.taltevo.rest.flow;

public enum FlowUserType {
    APPLIER("applier");

    private String code;

    FlowUserType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
