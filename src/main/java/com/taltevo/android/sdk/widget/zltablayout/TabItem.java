/*
 * Mutable bean filled through setters and read by ZLTabLayout. ZLTabLayout pairs items with tabs
 * by list index, uses name as the title and passes the two urls to the icon styles.
 */
package com.taltevo.android.sdk.widget.zltablayout;

/**
 * What one tab of a ZLTabLayout shows: its name and, for the icon and image styles, the icon
 * urls for the normal and the selected state.
 */
public class TabItem {

    private int id;
    private int position;
    private String name;
    /**
     * May be null. ZLTabLayout hands both urls to the icon views as they are.
     */
    private String normalIconUrl;
    private String selectedIconUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public void setNormalIconUrl(String normalIconUrl) {
        this.normalIconUrl = normalIconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }
}
