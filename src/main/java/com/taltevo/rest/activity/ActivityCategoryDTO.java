/*
 * One activity category: an id and a name with two icon links, iconUrl and selectedIconUrl. They
 * are set and read independently, with no fallback from one to the other, and any field may be
 * null.
 */
package com.taltevo.rest.activity;

public class ActivityCategoryDTO {
    private Long id;

    private String name;

    private String iconUrl;

    private String selectedIconUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
