/*
 * Full detail of one flow case, the payload of GetFlowCaseDetailByIdV2RestResponse. It carries the
 * same scalar fields as FlowCaseBriefDTO apart from createTime, plus the case's display lines as
 * FlowCaseEntity items and its buttons as FlowButtonDTO items. Every field has a plain getter and
 * setter, and the lists are stored and returned by reference, so changing a list after setting it
 * changes this object too.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowCaseDetailDTOV2 {
    private Long id;

    private String title;

    private String applierName;

    /**
     * Ordered display lines, each with its own entityType string describing how its value is
     * shown.
     */
    private List<FlowCaseEntity> entities;

    /**
     * Each button carries an id and a step type string; the list stays null unless setButtons is
     * called.
     */
    private List<FlowButtonDTO> buttons;

    private Long moduleId;

    /**
     * Opaque string; nothing in this class parses customObject or currNodeParams.
     */
    private String customObject;

    private String currNodeParams;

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApplierName() {
        return applierName;
    }

    public void setApplierName(String applierName) {
        this.applierName = applierName;
    }

    public List<FlowCaseEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<FlowCaseEntity> entities) {
        this.entities = entities;
    }

    public List<FlowButtonDTO> getButtons() {
        return buttons;
    }

    public void setButtons(List<FlowButtonDTO> buttons) {
        this.buttons = buttons;
    }
}
