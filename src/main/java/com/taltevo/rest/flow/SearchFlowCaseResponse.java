/*
 * One page of flow case search results plus an anchor for the next page. The class has getters
 * only, so nothing in it assigns either field.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class SearchFlowCaseResponse {
    private Long nextPageAnchor;

    private List<FlowCaseBriefDTO> flowCases;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<FlowCaseBriefDTO> getFlowCases() {
        return flowCases;
    }
}
