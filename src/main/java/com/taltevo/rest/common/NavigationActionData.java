/*
 * Action payload that points at a navigation target by layout name and item location. Both are
 * plain strings with no checks on either.
 */
package com.taltevo.rest.common;

public class NavigationActionData {
    private String layoutName;

    private String itemLocation;

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }
}
