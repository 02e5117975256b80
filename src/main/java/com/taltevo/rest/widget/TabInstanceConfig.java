/*
 * Tab configuration carrying one itemGroup string, which is stored and returned unchanged.
 */
package com.taltevo.rest.widget;

public class TabInstanceConfig {
    private String itemGroup;

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }
}
