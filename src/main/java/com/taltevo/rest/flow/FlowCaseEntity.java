/*
 * Serves as the element type of FlowCaseDetailDTOV2's entity list. The three-argument constructor
 * fills every field at once, while the no-argument one leaves them all null for later setter
 * calls.
 */
package com.taltevo.rest.flow;

/**
 * One line of a flow case detail: a label, its value and how the value is shown
 * ({@link FlowCaseEntityType}).
 */
public class FlowCaseEntity {
    private String key;

    private String value;

    /**
     * Stored as a String, so nothing checks that it matches a FlowCaseEntityType code.
     */
    private String entityType;

    public FlowCaseEntity() {
    }

    /**
     * Stores the arguments as given, without null checks. Pass the code and not the constant name,
     * for example "image" from IMAGE.getCode() rather than "IMAGE".
     */
    public FlowCaseEntity(String key, String value, String entityType) {
        this.key = key;
        this.value = value;
        this.entityType = entityType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }
}
