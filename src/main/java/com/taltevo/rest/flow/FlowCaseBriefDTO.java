/*
 * Summary of one flow case, the element type of the list in SearchFlowCaseResponse. id, title,
 * applierName and createTime have getters only, so nothing in this class assigns them. moduleId,
 * customObject and currNodeParams can be both set and read.
 */
package com.taltevo.rest.flow;

public class FlowCaseBriefDTO {
    private Long id;

    private String title;

    private String applierName;

    /**
     * A boxed Long whose unit and epoch this class does not fix.
     */
    private Long createTime;

    private Long moduleId;

    private String customObject;

    /**
     * Opaque string; nothing in this class parses it.
     */
    private String currNodeParams;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getApplierName() {
        return applierName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getCustomObject() {
        return customObject;
    }

    public void setCustomObject(String customObject) {
        this.customObject = customObject;
    }

    public String getCurrNodeParams() {
        return currNodeParams;
    }

    public void setCurrNodeParams(String currNodeParams) {
        this.currNodeParams = currNodeParams;
    }
}
