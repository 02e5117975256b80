/*
 * Holds one flow button: its id, display name and a step type string, each with a plain getter and
 * setter.
 */
package com.taltevo.rest.flow;

public class FlowButtonDTO {
    private Long id;

    private String buttonName;

    /**
     * Stored as a plain String rather than a FlowStepType, so any value, null included, is
     * accepted.
     */
    private String flowStepType;

    public String getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(String flowStepType) {
        this.flowStepType = flowStepType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
