/*
 * Flow step kinds, each with a lowercase string code. There is no reverse lookup, so a code string
 * is mapped back by comparing it with getCode().
 */
package com.taltevo.rest.flow;

public enum FlowStepType {
    NO_STEP("no_step"),
    APPROVE_STEP("approve_step"),
    ABSORT_STEP("absort_step"),
    REMINDER_STEP("reminder_step"),
    SUPERVISE("supervise");

    private String code;

    FlowStepType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
