/*
 * One launch-pad entry: a label, normal and selected icon URLs, and an action described by a byte
 * type and a data string.
 */
package com.taltevo.rest.launchpad;

public class LaunchPadItemDTO {
    private Long id;

    private String itemLabel;

    private String iconUrl;

    private String selectedIconUrl;

    /**
     * Holds an ActionType code; convert with ActionType.fromCode(actionType) only after a null
     * check, because that method takes a primitive byte and unboxing null throws.
     */
    private Byte actionType;

    /**
     * Raw string, kept as received and not parsed here.
     */
    private String actionData;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public Byte getActionType() {
        return actionType;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }
}
