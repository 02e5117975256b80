/*
 * Request for one flow case's detail, given only by a boxed id that may be null.
 */
package com.taltevo.rest.flow;

public class GetFlowCaseDetailByIdV2Command {
    private Long flowCaseId;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
