/*
 * Maps the single APPROVED constant to its lowercase string code, read through getCode.
 */
package com.taltevo.rest.relocation;

public enum RelocationFlowNodeParam {
    APPROVED("approved");

    private String code;

    RelocationFlowNodeParam(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
