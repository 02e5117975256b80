/*
 * Request parameters for listing approval requests within a scene: a sceneToken, a Byte
 * approvalType and a pageAnchor, each null until set.
 */
package com.taltevo.rest.approval;

public class ListApprovalRequestBySceneCommand {
    private String sceneToken;
    private Byte approvalType;
    /**
     * Paging position that pairs with nextPageAnchor in ListApprovalRequestBySceneResponse.
     */
    private Long pageAnchor;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Byte getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(Byte approvalType) {
        this.approvalType = approvalType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
