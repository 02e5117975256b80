/*
 * Lists the workflow event kinds, each tied to a lower-case string code; fromCode maps an incoming
 * string back to its constant by comparing codes.
 */
package com.taltevo.rest.flow;

/**
 * <ul>
 * 工作流事件类型枚举
 * <li>{@link #STEP_START}：步骤开始</li>
 * <li>{@link #STEP_TIMEOUT}：步骤超时</li>
 * <li>{@link #STEP_MODULE}：步骤运行</li>
 * <li>{@link #BUTTON_FIRED}：按钮按下</li>
 * </ul>
 */
public enum FlowEventType {
	STEP_START("step_start"),
    STEP_TIMEOUT("step_timeout"),
    STEP_MODULE("step_module"),
    BUTTON_FIRED("button_fired"),
    ;
	
    private String code;
    
    private FlowEventType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Ignores case and returns null for a null or unmatched code: "STEP_START" gives STEP_START,
     * while "step-start" gives null.
     */
    public static FlowEventType fromCode(String code) {
        if(code != null) {
            for(FlowEventType r : FlowEventType.values()) {
                if(code.equalsIgnoreCase(r.getCode())) {
                    return r;
                }
            }
        }
        return null;
    }
}
