/*
 * Holds one page of BriefApprovalRequestDTO entries in listJson, plus nextPageAnchor. Only getters
 * are declared.
 */
package com.taltevo.rest.approval;

import java.util.List;

public class ListApprovalRequestBySceneResponse {
    private Long nextPageAnchor;
    private List<BriefApprovalRequestDTO> listJson;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<BriefApprovalRequestDTO> getListJson() {
        return listJson;
    }
}
