/*
 * Holder of one display name, set only in the constructor and read back through its getter; there
 * is no setter.
 */
package com.taltevo.android.vendor.modual.workflow.model;

/**
 * Posted with the option chosen for a workflow button, by the name it is shown under.
 */
public class EventSelectionData {
    private String displayName;

    public EventSelectionData(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
