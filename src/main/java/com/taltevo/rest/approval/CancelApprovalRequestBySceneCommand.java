/*
 * Identifies one approval request to cancel by its requestId together with a sceneToken. Both are
 * plain properties with no validation, so either can be null.
 */
package com.taltevo.rest.approval;

public class CancelApprovalRequestBySceneCommand {
    private String sceneToken;
    private Long requestId;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }
}
