/*
 * Carries the item name that LaunchPadLayoutController logs as a navigation click; the name is set
 * once and never changed.
 */
package com.taltevo.android.modual.launchpad.event;

/**
 * Posted when a launch pad item is clicked, with the name it is counted under.
 */
public class StatisticsEvent {
    private String itemName;

    public StatisticsEvent(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }
}
