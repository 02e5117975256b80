package com.taltevo.rest.flow;

public class FlowButtonDTO {
    private String flowStepType;

    public String getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(String flowStepType) {
        this.flowStepType = flowStepType;
    }
}
