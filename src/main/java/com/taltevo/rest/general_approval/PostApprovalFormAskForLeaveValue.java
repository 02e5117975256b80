package com.taltevo.rest.general_approval;

public class PostApprovalFormAskForLeaveValue {
    private Long restId;

    private String restName;

    public Long getRestId() {
        return restId;
    }

    public void setRestId(Long restId) {
        this.restId = restId;
    }

    public String getRestName() {
        return restName;
    }

    public void setRestName(String restName) {
        this.restName = restName;
    }
}
