/*
 * Request that names a button and a flow case by id; both are boxed Longs, so either can be left
 * null.
 */
package com.taltevo.rest.flow;

public class FlowFireButtonCommand {
    private Long buttonId;
    private Long flowCaseId;

    public Long getButtonId() {
        return buttonId;
    }

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
