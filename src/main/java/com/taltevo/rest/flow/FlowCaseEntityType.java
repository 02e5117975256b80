/*
 * Display kinds for a FlowCaseEntity value, each mapped to the lowercase code that goes in its
 * entityType string.
 */
package com.taltevo.rest.flow;

public enum FlowCaseEntityType {
    LIST("list"), MULTI_LINE("multi_line"), IMAGE("image");

    private String code;

    FlowCaseEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
